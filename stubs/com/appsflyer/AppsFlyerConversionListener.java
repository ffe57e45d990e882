/* Stand-in for AppsFlyer's AppsFlyerConversionListener (com.appsflyer, SDK 5.x): attribution
 * callbacks. No attribution server is reached here, so the stand-in never calls them. */
package com.appsflyer;

import java.util.Map;

/**
 * Receives install and deep-link attribution data.
 */
public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
