/* Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms.ads.rewarded): what the user
 * earns from a rewarded ad. */
package com.google.android.gms.ads.rewarded;

/**
 * A reward: type and amount.
 */
public interface RewardItem {
    /**
     * The reward that RewardedAd gives for a unit with none set up: no type, amount 0.
     */
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override
        public String getType() {
            return "";
        }

        @Override
        public int getAmount() {
            return 0;
        }
    };

    String getType();

    int getAmount();
}
