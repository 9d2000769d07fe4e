/*
 * Checks SDKHelper's routing after a launch. isSupport holds only for a loaded SDK and a method it
 * offers, and bad input or an SDK that failed to load gives false or a log line instead of an
 * exception.
 */
package com.raldanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldanex.sdk.sodo.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {
    @Before
    public void launch() {
        // Setup drives the activity through onCreate, where SDKWrapper loads the SDKs these calls
        // need.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void isSupportAnswersForLoadedSdksAndMethodsOnly() {
        assertTrue(SDKHelper.isSupport("{\"sdk\":\"CashfreeSdk\",\"method\":\"pay\"}"));
        assertFalse(SDKHelper.isSupport("{\"sdk\":\"CashfreeSdk\",\"method\":\"login\"}"));
        assertFalse(SDKHelper.isSupport("{\"sdk\":\"FacebookSdk\",\"method\":\"pay\"}"));
        assertFalse(SDKHelper.isSupport("not json"));
    }

    @Test
    public void callsToWhatIsNotLoadedOnlyLog() {
        SDKHelper.login("{\"sdk\":\"FacebookSdk\"}");
        assertEquals("", SDKHelper.getDeepLink("{\"sdk\":\"CashfreeSdk\"}"));
        // Only the login to FacebookSdk is logged as failed; getDeepLink on the loaded CashfreeSdk
        // just returns an empty string.
        assertEquals(1, EngineBridge.count("SDKHelper", "sdk invoke failed: login {\"sdk\":\"FacebookSdk\"}"));
    }
}
