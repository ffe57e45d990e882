/*
 * Checks that a purchase owned but never consumed from an earlier session is settled when the game
 * starts with billing ready. Also checks that the billing service is unbound when the game
 * activity is destroyed. The earlier session is built by hand: a plain activity logs in, creates
 * an order on the server and buys it through the billing service directly. Only after that is the
 * SDK's game activity launched.
 */
package com.melretec.ossdk.agent.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ServiceConnection;

import com.android.vending.billing.BillingStandInService;
import com.android.vending.billing.IInAppBillingService;
import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.callback.OrderListener;
import com.melretec.ossdk.agent.callback.StatUrls;
import com.melretec.ossdk.agent.callback.UserUrls;
import com.melretec.ossdk.agent.model.OSOrderParam;
import com.zaltanix.comsdk.SdkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import gameserver.GameServer;
import harness.Harness;

@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {
    /**
     * The order id from createOrder; the test waits until the listener has set it.
     */
    private String oid;

    @Test
    public void ownedPurchaseIsSettledWhenBillingIsReadyAndTheServiceIsUnboundOnDestroy() throws Exception {
        // An earlier session left an order of the server paid on Play, neither verified nor consumed.
        Harness.server = GameServer.start();
        // Points account and stat requests at the server started just above.
        UserUrls.setBaseUrl(Harness.server.url());
        StatUrls.setBaseUrl(Harness.server.url());
        Activity earlier = Robolectric.buildActivity(Activity.class).setup().get();
        PayTest.login(earlier);
        OSOrderParam order = new OSOrderParam();
        order.setGoodsId(PayTest.SKU);
        AccountApi.getInstance().createOrder(earlier, order, new OrderListener() {
            public void onSuccess(String orderId, String goodsId) {
                oid = orderId;
            }

            public void onError(String result) {
            }
        });
        Harness.waitUntil(() -> oid != null);
        PayTest.prepare(true);
        Application app = RuntimeEnvironment.getApplication();
        // The server's order id goes in as the last argument of getBuyIntent, the developer
        // payload, with API version 3.
        IInAppBillingService.Stub.asInterface(PayTest.billing).getBuyIntent(3, "com.zaltanix.foyo", PayTest.SKU, "inapp", oid);
        // markPaid leaves the product owned on the billing side, neither verified by the server
        // nor consumed.
        BillingStandInService.markPaid(PayTest.SKU);
        BillingStandInService.resultCode();

        // No pay call follows. Launching with a pay key is enough for the owned purchase to be
        // verified, reported to the game as 0 and consumed.
        PayTest.payKey("test-public-key");
        ActivityController<SdkActivity> game = Harness.launch();
        assertEquals("0", PayTest.payResult());
        assertEquals("paid", PayTest.order(0).get("status"));
        // Consumed: no inapp purchase is left owned.
        assertTrue(PayTest.owned("inapp").isEmpty());
        // The connection the game bound for billing; destroying the game has to unbind this one.
        ServiceConnection billing = shadowOf(app).getBoundServiceConnections().get(0);
        game.pause().stop().destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(billing));
    }
}
