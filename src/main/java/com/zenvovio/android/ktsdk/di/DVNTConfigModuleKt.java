package com.zenvovio.android.ktsdk.di;

public final class DVNTConfigModuleKt {

    /**
     * Server root; keep the trailing slash so relative endpoint paths resolve beneath it.
     */
    private static final String SERVER_BASE_URL = "https://www.zenvovio.com/";
}
