/*
 * Supplies application-level objects from the Application passed in: the application itself, its
 * application context, and a Bus and a Gson that are newly created on every call.
 */
package com.library.di.module;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application application() {
        return application;
    }

    Context context() {
        return application.getApplicationContext();
    }

    Bus bus() {
        return new Bus();
    }

    Gson gson() {
        return new Gson();
    }
}
