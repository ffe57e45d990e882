package com.melretec.ossdk.agent.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.melretec.ossdk.agent.manager.ActivityStack;

/**
 * Builds, shows and closes the SDK's dialogs: the loading dialog shown while a request runs and the
 * dialog that shows a newly registered account.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    /**
     * A loading dialog with the given message; it cannot be cancelled by the user.
     */
    public static Dialog createDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Both are needed: setCancelable(false) blocks the back key, and
        // setCanceledOnTouchOutside(false) blocks a tap outside.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * A dialog showing the account (its email); its OK button closes the SDK's screens.
     */
    public static Dialog createAccountDialog(Context context, String account) {
        return new AlertDialog.Builder(context)
                .setMessage(account)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ActivityStack.finishAll())
                .create();
    }

    public static void showDialog(Dialog dialog) {
        // show and dismiss are guarded, so calling either one twice does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
