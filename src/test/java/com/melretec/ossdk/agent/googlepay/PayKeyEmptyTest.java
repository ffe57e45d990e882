/*
 * Checks that a Google pay key of a single space in the manifest metadata makes init report status
 * 4, and nothing else, to the init status listener.
 */
package com.melretec.ossdk.agent.googlepay;

import static org.junit.Assert.assertEquals;

import com.melretec.ossdk.agent.FoyoOSSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import harness.Harness;

@RunWith(RobolectricTestRunner.class)
public class PayKeyEmptyTest {

    @Test
    public void blankGooglePayKeyGivesStatus4() throws Exception {
        PayTest.payKey(" ");
        List<Integer> statuses = new ArrayList<>();
        // The listener is set before launch, so it hears the status init reports.
        FoyoOSSDK.getInstance().setInitStatusListener((status, msg) -> statuses.add(status));
        Harness.launch();
        assertEquals(Collections.singletonList(4), statuses);
    }
}
