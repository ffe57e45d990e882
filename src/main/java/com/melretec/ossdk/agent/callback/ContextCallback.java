/*
 * Callback interface that receives an Android Context once one is available.
 */
package com.melretec.ossdk.agent.callback;

import android.content.Context;

public interface ContextCallback {
    void onContextReady(Context context);
}
