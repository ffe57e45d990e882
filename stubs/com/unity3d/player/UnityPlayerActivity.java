/* Stand-in for Unity's UnityPlayerActivity (unity-classes.jar): the host activity that creates the
 * player view, shows it and makes itself UnityPlayer.currentActivity. */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base activity of a Unity game; subclasses read {@link #mUnityPlayer} after super.onCreate.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        UnityPlayer.currentActivity = this;
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
}
