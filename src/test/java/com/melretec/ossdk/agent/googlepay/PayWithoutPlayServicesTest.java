/*
 * Checks that without the Play services package installed, init reports status 6 first and shows a
 * WarmDialog. A later pay call shows the warning again and sends no order. prepare is never called
 * here, so neither Play services nor billing are set up; play still sets the pay key and logs in.
 */
package com.melretec.ossdk.agent.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.widget.WarmDialog;
import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import harness.Harness;

@RunWith(RobolectricTestRunner.class)
public class PayWithoutPlayServicesTest {

    /**
     * Keeps only the WarmDialog instances among all shown dialogs, in the order they were shown.
     */
    private static List<Dialog> warnings() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WarmDialog).collect(Collectors.toList());
    }

    @Test
    public void missingPlayServicesGiveStatus6AndTheWarningAtInitAndAtOrderTime() throws Exception {
        List<Integer> statuses = new ArrayList<>();
        FoyoOSSDK.getInstance().setInitStatusListener((status, msg) -> statuses.add(status));
        PayTest.play(true);
        // Status 6 is the first status the listener hears.
        assertEquals(6, (int) statuses.get(0));
        assertEquals(1, warnings().size());
        SdkManager.instance().pay("601", "60 Gems", "4.99", "{}");
        Harness.waitUntil(() -> warnings().size() == 2);
        assertTrue(warnings().get(1).isShowing());
        assertTrue(Harness.server.orders().isEmpty());
    }
}
