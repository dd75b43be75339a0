/*
 * Its package-private constructor means NetworkApiFactory in this package builds it.
 */
package com.library.util.network;

import com.squareup.otto.Bus;

/**
 * Network access for a screen, made by NetworkApiFactory from the app bus and the connection
 * checks. No member of it is used, so it keeps neither.
 */
public class NetworkApi {

    NetworkApi(Bus bus, NetworkUtils networkUtils) {
    }
}
