/*
 * Hands out one lazily created shared instance through a holder class, and returns a fixed server
 * base URL that ignores the application passed in.
 */
package com.lanvitra.utils;

import android.app.Application;

public class ServerConfigManger {

    public String getServerURL(Application application) {
        return "http://203.0.113.10/";
    }

    private ServerConfigManger() {

    }

    public static ServerConfigManger getInstance() {
        return ServerConfigMangerHolder.instance;
    }

    private static class ServerConfigMangerHolder {
        private static final ServerConfigManger instance = new ServerConfigManger();
    }
}
