/*
 * Shows a small cancelable notice whose text is chosen from an error code and a sub-code. create
 * stores both codes in static fields and builds the dialog. onCreate, which runs when the dialog
 * is first shown, inflates the layout, picks the message string from the codes and wires the close
 * view. Because the codes are static, onCreate reads whatever the latest create call stored.
 */
package com.melretec.ossdk.agent.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melretec.ossdk.agent.util.ResourceLib;

public final class WarmDialog extends Dialog {

    private    WarmDialog(@NonNull Context context) {
        this(context, ResourceLib.getStyleId("FyosDialogStyle"));
    }

    private    WarmDialog(@NonNull Context context, int style) {
        super(context, style);
    }

    static int errorCode, subCode;
    public static WarmDialog create(Activity activity, int errCode, int subErrCode) {
        subCode = subErrCode;
        errorCode = errCode;
        return new WarmDialog(activity);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(ResourceLib.getLayoutId("fyos_dialog_warm"), null);
        setContentView(view);

        int id = ResourceLib.getStringId("fyos_warm_content");
        TextView content = view.findViewById(ResourceLib.getViewID("warm_content"));
        // Codes 100 and 200 use the same sub-code split. Sub-codes 9, 2, 5 and 17 pick specific
        // texts, and any other sub-code falls back to the Google service check text. Any other
        // error code keeps the default warm text. For example, create(a, 200, 17) shows the
        // click-pay account-invalid string, and create(a, 300, 2) shows the default.
        if (errorCode == 100) {
            if (subCode == 9)
                id = ResourceLib.getStringId("fyos_warm_content");
            else if (subCode == 2)
                id = ResourceLib.getStringId("fyos_init_required_version_update");
            else if (subCode == 5 || subCode == 17)
                id = ResourceLib.getStringId("fyos_init_account_invalid");
            else id = ResourceLib.getStringId("fyos_please_check_google_service");
        } else if (errorCode == 200) {
            if (subCode == 9)
                id = ResourceLib.getStringId("fyos_please_install_google_service");
            else if (subCode == 2)
                id = ResourceLib.getStringId("fyos_click_pay_required_version_update");
            else if (subCode == 5 || subCode == 17)
                id = ResourceLib.getStringId("fyos_click_pay_account_invalid");
            else id = ResourceLib.getStringId("fyos_please_check_google_service");
        }
        // setText(int) resolves the id as a string resource.
        content.setText(id);
        // close this dialog
        view.findViewById(ResourceLib.getViewID("tv_close")).setOnClickListener(new WarmCloseListener(this));
    }
}
