/*
 * The methods form a chain that the matching Dagger factories walk: okHttpBuilder, okHttpClient,
 * converterFactory and callAdapterFactory feed retrofitBuilder, then retrofit, then api. Each
 * method builds a new object per call.
 */
package com.library.di.module;

import android.app.Application;

import com.library.api.API;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP stack behind {@link API}: OkHttp, Gson converter, RxJava call adapter and
 * Retrofit.
 */
public class NetworkModule {

    /**
     * Retrofit requires a base URL. Every API method takes its full address through @Url, so this
     * placeholder is never called.
     */
    private static final String BASE_URL = "http://localhost/";

    OkHttpClient.Builder okHttpBuilder(Application application) {
        return new OkHttpClient.Builder();
    }

    OkHttpClient okHttpClient(OkHttpClient.Builder builder) {
        return builder.build();
    }

    Converter.Factory converterFactory() {
        return GsonConverterFactory.create();
    }

    CallAdapter.Factory callAdapterFactory() {
        return RxJavaCallAdapterFactory.create();
    }

    Retrofit.Builder retrofitBuilder(OkHttpClient client, Converter.Factory converterFactory,
            CallAdapter.Factory callAdapterFactory) {
        // With the Gson converter and RxJava adapter registered, API methods can take and return
        // JSON-mapped types and Rx Observables.
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory);
    }

    Retrofit retrofit(Retrofit.Builder builder) {
        // baseUrl is added here, after client and factories; Retrofit.Builder.build() throws
        // IllegalStateException if none is set.
        return builder.baseUrl(BASE_URL).build();
    }

    API api(Retrofit retrofit) {
        // create returns a proxy implementing API and rejects anything that is not an interface.
        return retrofit.create(API.class);
    }
}
