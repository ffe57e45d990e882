/*
 * Opens the configured agreement text as a URI through an ACTION_VIEW intent; an empty string
 * means there is nothing to open, so the click is ignored.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melretec.ossdk.agent.manager.ConfigManager;

final class EmailRegisterPolicyListener implements View.OnClickListener {

    final OSEmailRegisterActivity activity;

    EmailRegisterPolicyListener(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final String agreementText = ConfigManager.getInstance().getAgreementText();
        if ("".equals(agreementText)) {
            return;
        }
        // Uri.parse gets the config value as is, so it has to be a URI some app can view.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(agreementText));
        activity.activity.startActivity(intent);
    }
}
