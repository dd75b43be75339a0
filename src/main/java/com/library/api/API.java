/*
 * Declares the Retrofit call that fetches a file from a full address and returns its body as an
 * RxJava observable.
 */
package com.library.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface API {

    /**
     * Streams the body of the given full address, so a large file is not held in memory.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
