/*
 * Checks that with Play services installed but no billing service to bind, a logged-in game's pay
 * call shows the "could not be started" toast and creates no order on the server.
 */
package com.melretec.ossdk.agent.googlepay;

import static org.junit.Assert.assertTrue;

import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import harness.Harness;

@RunWith(RobolectricTestRunner.class)
public class PayBillingUnavailableTest {

    @Test
    public void ordersAreRefusedWhenTheBillingServiceCannotBeBound() throws Exception {
        PayTest.prepare(false);
        PayTest.play(true);
        SdkManager.instance().pay("601", "60 Gems", "4.99", "{}");
        Harness.waitUntil(() -> "Google payment could not be started".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Harness.server.orders().isEmpty());
    }
}
