/* Stand-in for Unity's UnityPlayer (unity-classes.jar): the view the Unity runtime draws into and
 * the static entry the Java side uses to reach the game. Here it has no engine behind it: every
 * message sent to the game is printed and kept in {@link #received}. */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game's player view; {@link #UnitySendMessage} is how Java hands results to the game's scripts.
 */
public class UnityPlayer extends FrameLayout {
    /**
     * The activity hosting the player, set by {@link UnityPlayerActivity#onCreate}.
     */
    public static Activity currentActivity;

    /**
     * Every message the game received, in order, as "object.method(message)".
     */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Delivers a message to the method of the named game object (here: prints it and keeps it).
     */
    public static void UnitySendMessage(String object, String method, String message) {
        String line = object + "." + method + "(" + message + ")";
        received.add(line);
        System.out.println("UnitySendMessage " + line);
    }
}
