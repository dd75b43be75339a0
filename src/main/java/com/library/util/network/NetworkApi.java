package com.library.util.network;

import com.squareup.otto.Bus;

/**
 * Network access for a screen: the app bus and the connection checks it reports through.
 */
public class NetworkApi {

    private final Bus bus;
    private final NetworkUtils networkUtils;

    NetworkApi(Bus bus, NetworkUtils networkUtils) {
        this.bus = bus;
        this.networkUtils = networkUtils;
    }
}
