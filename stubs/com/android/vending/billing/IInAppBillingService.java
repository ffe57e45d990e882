/* Stand-in for Google Play's in-app billing AIDL interface (com.android.vending.billing.IInAppBillingService,
 * API version 3): the calls that com.google.pay.IabHelper makes, and a Stub that serves them in the same
 * process (asInterface gives the local object; there is no proxy for a remote binder, so it gives null
 * then). BillingStandInService implements it. */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Play's in-app billing service, version 3.
 */
public interface IInAppBillingService extends IInterface {

    /**
     * 0 when the API version and item type ("inapp" or "subs") are supported.
     */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /**
     * skusBundle holds "ITEM_ID_LIST"; the reply holds RESPONSE_CODE and "DETAILS_LIST", one JSON
     * string per known SKU.
     */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    /**
     * The reply holds RESPONSE_CODE and, when it is 0, the PendingIntent "BUY_INTENT" of the purchase
     * screen.
     */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    /**
     * Owned, unconsumed purchases of the type: "INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST",
     * "INAPP_DATA_SIGNATURE_LIST" and RESPONSE_CODE.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /**
     * Local implementation base; the binder handed out by the service.
     */
    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IInAppBillingService) {
                return (IInAppBillingService) iin;
            }
            // A binder from another process gives null in this stub, unlike generated AIDL code,
            // which wraps it in a proxy.
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
