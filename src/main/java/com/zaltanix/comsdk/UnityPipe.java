package com.zaltanix.comsdk;

import com.unity3d.player.UnityPlayer;

/**
 * Sends SDK results back to the game: each goes to the method of the same name on the game's
 * SdkManager object. "0" means success, "1" failure, cancel or logout.
 */
public final class UnityPipe {
    /**
     * UnitySendMessage finds the receiver by this name, so it must stay equal to the object name
     * in the game.
     */
    private static final String GAME_OBJECT = "SdkManager";

    private UnityPipe() {
    }

    /**
     * Method names must stay equal to the receiving methods on the game side.
     */
    public static void onSdkLoginCallBack(String result) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onSdkLoginCallBack", result);
    }

    public static void onPayResultCallBack(String result) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onPayResultCallBack", result);
    }

    public static void onSdkQuitCallBack(String result) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onSdkQuitCallBack", result);
    }
}
