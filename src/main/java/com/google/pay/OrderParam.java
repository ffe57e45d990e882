package com.google.pay;

/**
 * The Play receipt of a finished purchase flow, sent to the server for verification.
 */
public class OrderParam {
    public String currBuyType;
    public String purchaseData;
    public String dataSignature;
    /**
     * RESPONSE_CODE of the purchase screen's result.
     */
    public int responseCode;
    /**
     * The activity result code of the purchase screen.
     */
    public int resultCode;

    /**
     * Constant-first equals, so a null currBuyType gives false instead of throwing; subscriptions
     * and unset types both count as not in-app.
     */
    public boolean isInapp() {
        return IabHelper.ITEM_TYPE_INAPP.equals(this.currBuyType);
    }

    /**
     * The purchase data (it holds the Google order id "GPA...."), or "" when there is none.
     */
    @Override
    public String toString() {
        return this.purchaseData == null ? "" : this.purchaseData;
    }
}
