package com.zaltanix.comsdk;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.Harness;

@RunWith(RobolectricTestRunner.class)
public class SdkActivityInitTest {

    @Test
    public void launchingSdkActivityBringsInitComplete() throws Exception {
        Harness.launch();
        assertTrue(Harness.logged("FySdk", "init sdk call back:init complete"));
    }
}
