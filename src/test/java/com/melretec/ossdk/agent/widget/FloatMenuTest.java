/*
 * Robolectric tests of the floating icon and the web menu it opens after login. The loggedIn
 * helper matches the screen qualifiers to a sensor-landscape manifest entry, launches the game
 * through the harness and logs in as a guest. It then runs a pause and resume and returns the
 * float view from FoyoOSSDK. touch sends synthetic MotionEvents to the icon image and drains the
 * main looper. menu() takes the latest dialog as the WebDialog, and js() fetches the "OSJs"
 * JavaScript interface registered on its WebView so tests can play the page's part. The game
 * controller field is shared with closeGame, which tears the activity down after each test.
 */
package com.melretec.ossdk.agent.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.js.OSJs;
import com.melretec.ossdk.agent.listener.OSBindingListener;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.AppConfig;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.zaltanix.comsdk.SdkActivity;
import com.zaltanix.comsdk.SdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import harness.Harness;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    /**
     * Kept so closeGame can pause, stop and destroy the activity; a test that destroys it itself
     * sets it to null so the teardown is not repeated.
     */
    private ActivityController<SdkActivity> game;
    /**
     * Holds the binding listener's results in call order: "success" for bindSuccess, otherwise the
     * failure message.
     */
    private final List<String> bindResults = new ArrayList<>();

    @After
    public void closeGame() {
        if (game != null) {
            game.pause().stop().destroy();
        }
        // A static flag, reset so a value set during one test does not carry into the next.
        AppConfig.floatHidden = false;
    }

    /** Launches the game, held as its manifest entry asks, logs in as a guest and comes back to the game. */
    private FyosFloatView loggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only a manifest orientation of sensor landscape switches the qualifiers to land, so the
        // emulated screen matches how the game activity is declared.
        if (app.getPackageManager().getActivityInfo(new ComponentName(app, SdkActivity.class), 0).screenOrientation
                == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            RuntimeEnvironment.setQualifiers("+land");
        }
        game = Harness.launch();
        Harness.guestLogin();
        // The float view is fetched after this pause and resume, which follow the guest login.
        game.pause().resume();
        return FoyoOSSDK.getInstance().getFloatView();
    }

    private static void touch(FyosFloatView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now with meta state 0; idling for zero runs only tasks
        // already due, without moving the clock.
        view.floatImage.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle(Duration.ZERO);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static WebDialog menu() {
        // Casts the latest dialog, so callers use it only after the menu has been shown.
        return (WebDialog) ShadowDialog.getLatestDialog();
    }

    private static OSJs js() {
        // Returns the object the menu registered under the name "OSJs", letting tests call its js_
        // methods as the page's script would.
        return (OSJs) shadowOf(menu().webView).getJavascriptInterface("OSJs");
    }

    private void upgrade() {
        // Registered before upgrade runs, so a result reported by upgrade itself, as when nobody
        // is logged in, is recorded too.
        FoyoOSSDK.getInstance().setBindingListener(new OSBindingListener() {
            public void bindSuccess() { bindResults.add("success"); }
            public void bindFailed(String message) { bindResults.add(message); }
        });
        FoyoOSSDK.getInstance().upgrade();
        idle(Duration.ZERO);
    }

    @Test
    public void tapOnFloatIconOpensMenuWithUserAndRole() throws Exception {
        FyosFloatView view = loggedIn();
        // The URL check below shows where these values land: s7 and North 7 become serverId and
        // serverName, r42 and Hero A become roleId and roleName, with spaces encoded as "+".
        SdkManager.instance().setUserInfo(new String[]{"s7", "North 7", "Hero A", "r42", "1", "0",
                "EnterServer", "10", "0", "0", "", ""});
        assertEquals(View.VISIBLE, view.floatView.getVisibility());
        // A down and an up at the same point with no move in between count as a tap, which opens
        // the menu.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);

        UserInfo user = AccountStore.getCurrentUser();
        String url = shadowOf(menu().webView).getLastLoadedUrl();
        assertTrue(menu().isShowing());
        assertTrue(menu().getWindow().getAttributes().width > 0);
        // The menu URL is the server base plus "floating/" with the current user's id and token,
        // the game id and the zone; the puid and isVertical values are not checked.
        assertTrue(url, url.startsWith(Harness.server.url() + "floating/?userid=" + user.getUserId()
                + "&token=" + user.getToken() + "&gid=" + AppConfig.gameId + "&puid="));
        assertTrue(url, url.contains("&zoneid=" + AppConfig.zoneId + "&mobileState=1&isVertical="));
        assertTrue(url, url.endsWith("&serverId=s7&serverName=North+7&roleId=r42&roleName=Hero+A"));
    }

    @Test
    public void idleIconTucksAwayAndDropOnClosePanelHidesIt() throws Exception {
        FyosFloatView view = loggedIn();
        // Three seconds of looper time with no touch pass the idle delay; the loop then allows up
        // to 100 rounds of 10 ms, about one second of real time, for isDocked to turn true.
        idle(Duration.ofSeconds(3));
        for (int i = 0; i < 100 && !view.isDocked; i++) { // the tuck runs on wall-clock time
            Thread.sleep(10);
            idle(Duration.ofMillis(10));
        }
        // Docking scrolls the image so that part of it lies off screen, which shows as a positive
        // scrollX.
        assertTrue(view.floatImage.getScrollX() > 0);

        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, MotionEvent.ACTION_MOVE, 100, 100);
        // The close panel appears as soon as the icon is dragged.
        assertTrue(view.closePanel.isShowing());
        int[] close = new int[2];
        view.closeText.getLocationInWindow(close);
        // Example: close text at x 400 with width 80 gives 400 + 60 = 460, three quarters of the
        // way across; the drop keeps the view's anchorY as its y.
        float x = close[0] + view.closeText.getWidth() * 3 / 4f; // on the right half of the close text
        touch(view, MotionEvent.ACTION_MOVE, x, view.anchorY);
        touch(view, MotionEvent.ACTION_UP, x, view.anchorY);
        assertFalse(view.closePanel.isShowing());
        // Dropping on the close text hides the float view, and it stays hidden after a later pause
        // and resume.
        assertEquals(View.GONE, view.floatView.getVisibility());
        game.pause().resume();
        assertFalse(view.isShowing());
    }

    @Test
    public void dragAlongOneAxisMovesTheIconAndOpensNoMenu() throws Exception {
        FyosFloatView view = loggedIn();
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        // A move of 5 by 200 is a drag along y; the icon's layout y follows to 200, and no
        // WebDialog appears among the shown dialogs.
        touch(view, MotionEvent.ACTION_MOVE, 5, 200);
        touch(view, MotionEvent.ACTION_UP, 5, 200);
        assertEquals(200, view.layoutParams.y);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof WebDialog);
        }
    }

    @Test
    public void menuOnAPortraitScreenFitsIt() throws Exception {
        FyosFloatView view = loggedIn();
        // Switched to portrait after login but before the menu opens, so the dialog must size
        // itself to a screen taller than it is wide.
        RuntimeEnvironment.setQualifiers("+port");
        view.showFloatMenu();
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        WindowManager.LayoutParams size = menu().getWindow().getAttributes();
        assertTrue(screen.heightPixels > screen.widthPixels);
        assertTrue(size.width > 0 && size.width <= screen.widthPixels);
        assertTrue(size.height > 0 && size.height <= screen.heightPixels);
    }

    @Test
    public void menuLoadErrorOffersRetryAndCloseAndDestroyReleasesTheMenu() throws Exception {
        loggedIn().showFloatMenu();
        WebDialog menu = menu();
        ShadowWebView web = shadowOf(menu.webView);
        // The proxy answers every method call with false, so boolean queries such as
        // isForMainFrame report false; the error argument is null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{WebResourceRequest.class}, (p, m, a) -> false);
        web.getWebViewClient().onReceivedError(menu.webView, request, null);
        assertEquals(View.VISIBLE, menu.errorLayout.getVisibility());

        // Loading about:blank first means the last loaded URL equals menu.url only if the retry
        // reloads the menu.
        menu.webView.loadUrl("about:blank");
        menu.findViewById(ResourceLib.getViewID("tv_retry")).performClick();
        assertEquals(menu.url, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, menu.webView.getVisibility());
        menu.findViewById(ResourceLib.getViewID("close_self")).performClick();
        assertFalse(menu.isShowing());

        // Destroying the game clears the float view and destroys the menu's WebView; game is
        // nulled so closeGame skips a second teardown.
        game.pause().stop().destroy();
        game = null;
        assertNull(FoyoOSSDK.getInstance().getFloatView());
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void updateUserInfoFromPageSavesTheMember() throws Exception {
        loggedIn().showFloatMenu();
        String uid = AccountStore.getCurrentUser().getUserId();
        // The password arrives as Base64 of "pw1" and is saved decoded; the user id stays the same
        // while token, tag and VIP state change.
        js().js_updateUserInfo("{\"unionid\":7,\"token\":\"tok2\",\"email\":\"a@b.c\",\"mobile\":\"555\","
                + "\"password\":\"" + Base64.encodeToString("pw1".getBytes(), Base64.NO_WRAP) + "\",\"upgradeType\":\"1\"}");
        UserInfo user = AccountStore.getCurrentUser();
        assertEquals(uid, user.getUserId());
        assertEquals("tok2", user.getToken());
        assertEquals("pw1", user.getPassword());
        assertEquals(1, user.getTag());
        assertTrue(user.isVip());
        assertEquals("tok2", AccountStore.getUserInfo().getToken());
        // The same updated user is stored as AccountStore's user info and as the first saved
        // account.
        assertEquals(user, AccountStore.getAccounts().get(0));
    }

    @Test
    public void upgradeOpensMenuForUpgradeAndBindStatusReachesListenerOnce() throws Exception {
        loggedIn();
        upgrade();
        assertTrue(menu().isShowing());
        // Finishing the page load of a menu opened by upgrade makes the dialog run
        // __openUpgradeType__ in the page.
        shadowOf(menu().webView).getWebViewClient().onPageFinished(menu().webView, menu().url);
        assertEquals("javascript:__openUpgradeType__()", shadowOf(menu().webView).getLastEvaluatedJavascript());
        // The two statuses together must reach the listener as exactly one result, the failure
        // "cancel bind".
        js().js_bindStatus("2");
        js().js_bindStatus("0");
        assertEquals(Arrays.asList("cancel bind"), bindResults);
    }

    @Test
    public void upgradeWithoutLoginReportsBindFailed() throws Exception {
        // No guest login here, so upgrade reports a failure whose text, with its two spaces, is
        // matched exactly.
        game = Harness.launch();
        upgrade();
        assertEquals(Arrays.asList("please  login"), bindResults);
    }
}
