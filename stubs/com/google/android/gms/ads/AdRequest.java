/* Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads, SDK 19.x): a request for an
 * ad, and the load error codes that the code tells apart (the stand-ins fail with
 * ERROR_CODE_INVALID_REQUEST only). */
package com.google.android.gms.ads;

/**
 * An ad request, made with {@link Builder}.
 */
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
