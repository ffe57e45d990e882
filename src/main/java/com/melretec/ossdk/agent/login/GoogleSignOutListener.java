/*
 * Completion listener that GooglePlugin.signOut attaches to the sign-out task. It keeps a
 * reference to the plugin and a LoginListener field set to null.
 */
package com.melretec.ossdk.agent.login;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class GoogleSignOutListener
        implements OnCompleteListener {

    final GooglePlugin plugin;

    final LoginListener loginListener;

    GoogleSignOutListener(GooglePlugin plugin) {
        this.plugin = plugin;
        this.loginListener = null;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
    }
}
