/*
 * Holds the statistics base URL and builds the client, crash and ad endpoints by appending fixed
 * paths at call time.
 */
package com.melretec.ossdk.agent.callback;

public final class StatUrls {

    public static String baseUrl = "https://stats.example/";

    public static void setBaseUrl(String baseURL) {
        if (!"".equals(baseURL)) {
            baseUrl = baseURL;
            if (!baseURL.substring(baseURL.length() - 1).equals("/")) {
                baseUrl += "/";
            }
        }
    }

    public static String getClientUrl() {
        return baseUrl + "tj/sdk/v1/client";
    }
    public static String getCrashUrl() {
        return baseUrl + "tj/sdk/v1/crash";
    }
    public static String getAdmobUrl() {
        return baseUrl + "tj/sdk/v1/admob";
    }
}
