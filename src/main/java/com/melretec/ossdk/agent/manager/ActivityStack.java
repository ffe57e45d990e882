package com.melretec.ossdk.agent.manager;

import android.app.Activity;
import android.content.Intent;

import com.melretec.ossdk.agent.FoyoOSSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The live SDK screens, in the order they were opened. Every screen adds itself on create and
 * removes itself on destroy; the game's own activity is never in the list.
 */
public final class ActivityStack {
    /**
     * Static and not synchronized, so every call must come from the main thread.
     */
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every SDK screen.
     */
    public static void finishAll() {
        // The loop runs over a copy because finishing leads to remove calls; clearing first makes
        // those removals no-ops.
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            activity.finish();
        }
    }

    /**
     * Finishes the top SDK screen, the login screen in front.
     */
    public static void finishLogin() {
        if (!activities.isEmpty()) {
            // Removed here as well, so the later remove from onDestroy finds nothing; an empty
            // stack is ignored.
            activities.remove(activities.size() - 1).finish();
        }
    }

    /**
     * Starts the given screen from the top SDK screen, or from the game's activity when no SDK
     * screen is open.
     */
    public static void openActivity(Class<?> cls) {
        // The top entry is the last one added; with no SDK screen open, the game's activity is the
        // starting context.
        Activity from = activities.isEmpty()
                ? FoyoOSSDK.getInstance().getActivity() : activities.get(activities.size() - 1);
        from.startActivity(new Intent(from, cls));
    }

    /**
     * Ends the game: finishes every SDK screen and the game's activity, then kills the process.
     */
    public static void exitApp() {
        finishAll();
        Activity game = FoyoOSSDK.getInstance().getActivity();
        if (game != null) {
            game.finish();
        }
        // Runs right after the finish calls, so onDestroy of these screens may never run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Closes only the given screen; the process goes on (its caller has just opened the next
     * login screen).
     */
    public static void finish(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }
}
