/* Stand-in for Google Mobile Ads' ServerSideVerificationOptions (com.google.android.gms.ads.rewarded):
 * the user id and custom data that RewardedAd sends along with an earned reward to the game's server. */
package com.google.android.gms.ads.rewarded;

/**
 * Server-side verification data, made with {@link Builder}.
 */
public class ServerSideVerificationOptions {
    final String userId;
    final String customData;

    ServerSideVerificationOptions(String userId, String customData) {
        this.userId = userId;
        this.customData = customData;
    }

    public static final class Builder {
        private String userId = "";
        private String customData = "";

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(userId, customData);
        }
    }
}
