package com.lanvitra;

/**
 * Server hosts of this build. Each can be overridden by a system property (the tests and the start
 * point them at the in-process server); the defaults are this machine. Read once, when the class
 * loads, so the properties must be set before that.
 */
public final class RuntimeBuildConfig {

    /** API host, with the trailing "/" the callers rely on. */
    public static final String V2_HOST = System.getProperty("lanvitra.v2_host", "http://127.0.0.1:8080/");

    /** Static pages, app-version JSON and APK downloads. */
    public static final String STATIC_HOST = System.getProperty("lanvitra.static_host", "http://127.0.0.1:8080/");

    /** Real-time prices websocket. */
    public static final String WEBSOCKET_URL = System.getProperty("lanvitra.websocket_url", "ws://127.0.0.1:8081/");

    private RuntimeBuildConfig() {
    }
}
