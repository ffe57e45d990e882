package com.melretec.ossdk.agent.googlepay;

import android.content.Intent;

import com.melretec.ossdk.agent.model.OSOrderParam;

public abstract class PayHandler extends PayCallbackAdapter {

    public abstract void handleOrder(OSOrderParam orderParam);

    /**
     * Returns true when this handler consumed the activity result, so the caller can stop
     * dispatching it.
     */
    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Lets go of the billing service; FoyoOSSDK calls it when the game's activity is destroyed.
     */
    public abstract void release();
}
