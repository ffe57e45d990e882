/*
 * Observer callback for an avatar image on OS3LoginActivity: on each change notification it checks
 * AccountStore and hides the avatar once no accounts remain.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;
import android.widget.ImageView;

import com.melretec.ossdk.agent.observer.Listener;
import com.melretec.ossdk.agent.util.AccountStore;

final class Login3AvatarListener implements Listener {

    final OS3LoginActivity loginActivity;
    final ImageView avatarView;

    Login3AvatarListener(OS3LoginActivity loginActivity, ImageView avatarView) {
        this.loginActivity = loginActivity;
        this.avatarView = avatarView;
    }

    @Override
    public final void onChanged() {
        // GONE rather than INVISIBLE, so the layout also gives up the space the avatar took.
        if (AccountStore.getAccounts().isEmpty()) {
            // The avatar is never shown again here when accounts return.
            this.avatarView.setVisibility(View.GONE);
        }
    }
}
