/*
 * Tests the game's pay call end to end. SdkManager.pay goes through GooglePayManager to the
 * billing service bound here, the purchase screen is answered by hand, and the result reaches the
 * game as a message that payResult reads. Its static helpers, also used by the other pay tests,
 * set up billing and a logged-in game and read back results, owned purchases and server orders.
 * start spaces orders more than 2 s apart and keeps the activity that purchase screens open from.
 * Orders on the server are looked up by position counting back from the newest.
 */
package com.melretec.ossdk.agent.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.android.vending.billing.BillingStandInService;
import com.android.vending.billing.IInAppBillingService;
import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.model.OSOrderParam;
import com.melretec.ossdk.agent.util.AccountStore;
import com.unity3d.player.UnityPlayer;
import com.zaltanix.comsdk.SdkActivity;
import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import harness.Harness;

/** The game's pay call through GooglePayManager, the billing stand-in and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The product the billing service sells; pay item 601 turns into an order for it, as the first
     * test checks.
     */
    static final String SKU = "com.poly.011.a001g";
    /**
     * Binder of the billing service, set by prepare(true) and used by owned.
     */
    static IBinder billing;
    /**
     * Time of the last order sent; being static, it lets start wait out the gap left by an earlier
     * test.
     */
    private static long lastTap;
    /** GooglePayManager (one per JVM) opens purchase screens from the activity of the first init. */
    private static SdkActivity payActivity;
    /**
     * The game launched by this test; purchase results are delivered to it.
     */
    private SdkActivity activity;

    /** Play services installed and the billing stand-in, selling SKU, bound when asked. */
    static void prepare(boolean bindBilling) {
        // The billing service is reset, then SKU is added at 4990000 micros, listed as $4.99.
        Application app = RuntimeEnvironment.getApplication();
        BillingStandInService.reset();
        BillingStandInService.addProduct(SKU, 4990000, "$4.99", "Gem pack");
        if (bindBilling) {
            // Only with bindBilling is a binder made and registered for binds to
            // com.android.vending; without it the SDK's bind finds no service.
            billing = Robolectric.setupService(BillingStandInService.class).onBind(null);
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName("com.android.vending", BillingStandInService.class.getName()), billing);
        }
        // Installing this package counts as Play services being present.
        // PayWithoutPlayServicesTest skips prepare and so has none.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    static void login(Activity activity) throws Exception {
        // Each call registers a new email built from nanoTime, then waits until AccountStore
        // reports a logged-in user.
        AccountApi.getInstance().registerByEmail(activity, "pay" + System.nanoTime() + "@test.com", "abc12345", true);
        Harness.waitUntil(AccountStore::isLoggedIn);
    }

    /** The game's own Play public key goes in the manifest; the tests set one of their own. */
    static void payKey(String key) {
        Harness.metaData().putString("os_google_pay_key", key);
    }

    /** Launches the game with a pay key, role 42 on server 7, logged in when asked. */
    static SdkActivity play(boolean login) throws Exception {
        payKey("test-public-key");
        SdkActivity game = Harness.launch().get();
        // Server 7 and role 42 are the values that show up in the order's cp_oid and ext.
        SdkManager.instance().setUserInfo(new String[]{"7", "S7", "Hero", "42", "0", "0", "SelectServer", "1", "0", "0", "", ""});
        if (login) {
            login(game);
        }
        // Clears the messages from launch and login, so later checks of UnityPlayer.received start
        // from empty.
        UnityPlayer.received.clear();
        return game;
    }

    /** What the game gets next through onPayResultCallBack. */
    static String payResult() throws Exception {
        // The status is the single character second from the end of the message. The messages are
        // then cleared, so the next call waits for a new result.
        Harness.waitUntil(() -> String.valueOf(Harness.lastMessage()).startsWith("SdkManager.onPayResultCallBack"));
        String result = Harness.lastMessage();
        UnityPlayer.received.clear();
        return result.substring(result.length() - 2, result.length() - 1);
    }

    static List<String> owned(String type) throws Exception {
        // Asks the billing service, API version 3, for purchases still owned of that type;
        // consumed ones are no longer listed.
        return IInAppBillingService.Stub.asInterface(billing).getPurchases(3, "com.zaltanix.foyo", type, null)
                .getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
    }

    /**
     * With fromLast 0 this returns the newest order, with 1 the one before it.
     */
    static Map<String, String> order(int fromLast) {
        List<Map<String, String>> orders = Harness.server.orders();
        return orders.get(orders.size() - 1 - fromLast);
    }

    private void start(boolean login) throws Exception {
        // GooglePayManager refuses an order within 2 s of the last one, also across tests.
        Thread.sleep(Math.max(0, lastTap + 2100 - System.currentTimeMillis()));
        prepare(true);
        activity = play(login);
        // The first test's activity is kept for the rest of the JVM run; each test still answers
        // screens on its own activity.
        payActivity = payActivity == null ? activity : payActivity;
    }

    private static void tap(String itemId) {
        // Stamped before pay, so the next start waits from this order.
        lastTap = System.currentTimeMillis();
        SdkManager.instance().pay(itemId, "60 Gems", "4.99", "{\"a\":1}");
    }

    /** Runs the order and waits until its purchase screen opened. */
    private IntentSenderRequest screen(Runnable order) throws Exception {
        // The new request is compared by identity with the one seen before, so a second screen for
        // the same product also ends the wait.
        IntentSenderRequest before = shadowOf(payActivity).getLastIntentSenderRequest();
        order.run();
        Harness.waitUntil(() -> shadowOf(payActivity).getLastIntentSenderRequest() != before);
        return shadowOf(payActivity).getLastIntentSenderRequest();
    }

    private void answer(IntentSenderRequest screen) {
        // The result the billing service prepared goes to this test's game activity under the
        // screen's request code.
        shadowOf(activity).callOnActivityResult(screen.requestCode, BillingStandInService.resultCode(),
                BillingStandInService.resultData());
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndReported() throws Exception {
        start(true);
        IntentSenderRequest screen = screen(() -> tap("601"));
        // Item 601 becomes an order for SKU at 4.99, named Gem pack as the product lists it.
        assertEquals(SKU, order(0).get("goods_id"));
        assertEquals("4.99", order(0).get("goods_price"));
        assertEquals("Gem pack", order(0).get("goods_name"));
        // cp_oid is the role id 42, an underscore and 13 digits.
        assertTrue(order(0).get("cp_oid").matches("42_\\d{13}"));
        // ext is the game's JSON with uid and serverId added from the role data.
        assertEquals("{\"a\":1,\"uid\":42,\"serverId\":7}", order(0).get("ext"));
        // Marked paid before answering, so the answer carries a completed purchase.
        BillingStandInService.markPaid(SKU);
        answer(screen);
        assertEquals("0", payResult());
        assertEquals("paid", order(0).get("status"));
        // The server records the purchase's GPA. order id.
        assertTrue(order(0).get("gp_order_id").startsWith("GPA."));
        assertTrue(owned("inapp").isEmpty());
    }

    @Test
    public void unpaidPurchaseIsReportedAsCancelled() throws Exception {
        start(true);
        // Answered without markPaid, the purchase counts as cancelled: result 1, and the order
        // stays created.
        answer(screen(() -> tap("601")));
        assertEquals("1", payResult());
        assertTrue(Harness.logged("FySdk", "pay cancel"));
        assertEquals("created", order(0).get("status"));
    }

    @Test
    public void purchaseLeftOwnedIsVerifiedAndConsumedAtTheNextOrder() throws Exception {
        start(true);
        IntentSenderRequest screen = screen(() -> tap("601"));
        BillingStandInService.markPaid(SKU);
        BillingStandInService.resultCode();
        // Play has the purchase but its answer is lost.
        shadowOf(activity).callOnActivityResult(screen.requestCode, Activity.RESULT_CANCELED, null);
        // The cancelled answer leaves the purchase owned on the billing side.
        assertEquals("1", payResult());
        // Waits out the 2 s window before the next order.
        Thread.sleep(2100);
        // The next pay call settles the owned purchase: order(1), the one before the newest,
        // becomes paid and nothing stays owned.
        tap("601");
        assertEquals("0", payResult());
        assertEquals("paid", order(1).get("status"));
        assertTrue(owned("inapp").isEmpty());
    }

    @Test
    public void subscriptionIsVerifiedAndReported() throws Exception {
        start(true);
        // A subscription goes through subPay with an OSOrderParam rather than through tap, so
        // lastTap is stamped by hand.
        BillingStandInService.addSubscription("com.poly.011.s001", 990000, "$0.99", "Monthly");
        OSOrderParam order = new OSOrderParam();
        order.setGoodsId("com.poly.011.s001");
        order.setExt("{}");
        lastTap = System.currentTimeMillis();
        IntentSenderRequest screen = screen(() -> FoyoOSSDK.getInstance().subPay(order));
        BillingStandInService.markPaid("com.poly.011.s001");
        answer(screen);
        assertEquals("0", payResult());
        assertEquals("paid", order(0).get("status"));
        // Unlike the inapp purchase, the subscription is still owned after it is verified.
        assertEquals(1, owned("subs").size());
    }

    @Test
    public void orderWithoutLoginIsRefused() throws Exception {
        // Without login the order is refused with result 1.
        start(false);
        tap("601");
        assertEquals("1", payResult());
        assertTrue(Harness.logged("FySdk", "pay failed:please login first !"));
    }

    @Test
    public void unknownProductIsReported() throws Exception {
        start(true);
        // Item 1201 has no product, so the number of orders on the server must not change.
        int orders = Harness.server.orders().size();
        tap("1201");
        assertEquals("1", payResult());
        assertEquals("The product does not exist", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, Harness.server.orders().size());
    }

    @Test
    public void ordersWithinTwoSecondsOfTheLastTapAreRefused() throws Exception {
        start(true);
        // This first order fails as an unknown product and starts the 2 s window.
        tap("1201");
        assertEquals("1", payResult());
        // Each refused tap starts the 2 s over: the third, 2.4 s after the first, is refused too.
        for (int wait : new int[]{0, 1200, 1200}) {
            Thread.sleep(wait);
            tap("1201");
            Harness.waitUntil(() -> "A purchase is in progress, please do not pay twice".equals(ShadowToast.getTextOfLatestToast()));
            // Clears the toast, so the next wait needs a new one.
            ShadowToast.reset();
        }
        // Refused taps send no result to the game.
        assertTrue(UnityPlayer.received.isEmpty());
        // After 2.1 s without taps the order goes through again and fails as an unknown product
        // with result 1.
        Thread.sleep(2100);
        tap("1201");
        assertEquals("1", payResult());
    }
}
