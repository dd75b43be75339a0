/*
 * Downloads a file through the Retrofit API and hands the streamed body to the storage manager,
 * which writes it under the given name. Callers get an observable of the written file.
 */
package com.library.api;

import com.library.General;

import java.io.File;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ApiManager {

    private final API api;

    ApiManager(API api) {
        this.api = api;
    }

    /**
     * Downloads url on an io thread and writes it into the audio folder as fileName; emits the
     * written file.
     */
    public Observable<File> downloadFile(String url, final String fileName) {
        // subscribeOn places the request, and anything the write does on the subscribing thread,
        // on an io thread. Nothing is requested until a subscriber arrives.
        return api.downloadFile(url)
                .flatMap(body -> General.getInstance().getAppComponent().provideStorageManager()
                        .writeStreamToDisk(body, fileName))
                .subscribeOn(Schedulers.io());
    }
}
