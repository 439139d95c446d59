package com.zenvovio.android.ktsdk.di;

public final class DVNTConfigModuleKt {

    /**
     * Server root; keep the trailing slash so relative endpoint paths resolve beneath it.
     */
    private static final String SERVER_BASE_URL = "https://www.zenvovio.com/";

    /**
     * The server root that the SDK talks to: the system property "zenvovio.api.url" when set (the
     * start command and the tests point it at the API stand-in on this machine), else SERVER_BASE_URL.
     */
    public static String serverBaseUrl() {
        return System.getProperty("zenvovio.api.url", SERVER_BASE_URL);
    }
}
