/*
 * Opens the agreement address from ConfigManager in whatever app handles an ACTION_VIEW intent for
 * it. When the configured text is empty the click does nothing, rather than parse an empty URI.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melretec.ossdk.agent.manager.ConfigManager;

final class RegisterAgreementLinkClick implements View.OnClickListener
{
    final OSPhoneRegisterActivity activity;
    
    RegisterAgreementLinkClick(OSPhoneRegisterActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        String url = ConfigManager.getInstance().getAgreementText();
        if ("".equals(url))
        {
            return;
        }
        
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
