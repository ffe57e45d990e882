/*
 * Implements ContextCallback by starting OSInitErrorActivity from whichever context is supplied to
 * onContextReady.
 */
package com.melretec.ossdk.agent.callback;

import android.content.Context;
import android.content.Intent;

import com.melretec.ossdk.agent.ui.OSInitErrorActivity;

final class InitErrorStarter implements ContextCallback {

    @Override
    public final void onContextReady(Context context) {
        context.startActivity(new Intent(context, OSInitErrorActivity.class));
    }
}
