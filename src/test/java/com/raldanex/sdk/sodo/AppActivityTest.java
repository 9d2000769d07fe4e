/*
 * End-to-end tests run through the activity that the manifest names as launcher. They cover SDK
 * loading and init, lifecycle and result forwarding to CashfreeSdk, a rotation during a pending
 * payment, a full round trip through the checkout activity, and the FCM service's registration.
 */
package com.raldanex.sdk.sodo;

import static com.raldanex.sdk.EngineBridge.count;
import static com.raldanex.sdk.EngineBridge.resultOf;
import static com.raldanex.sdk.EngineBridge.scriptsAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.util.Log;

import com.raldanex.sdk.SDKHelper;
import com.raldanex.sdk.fcm.MessagingService;
import com.raldanex.sdk.impl.CashfreeSdkTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Launches the activity that the manifest's launcher intent resolves to, through its lifecycle. */
    private ActivityController<? extends Activity> launch() throws Exception {
        // Resolving the launch intent from the package manager ties the test to the manifest, not
        // to the class name.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.raldanex.sdk");
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }

    @Test
    public void launcherLoadsAndInitsCashfree() throws Exception {
        assertTrue(launch().get() instanceof AppActivity);

        assertEquals(1, count("SDKWrapper", "loaded: CashfreeSdk"));
        // FacebookSdk is expected to fail to load and be logged, while loading still goes on to
        // CashfreeSdk.
        assertEquals(1, count("SDKWrapper", "load error: com.raldanex.sdk.impl.FacebookSdk"));
        // The warning is the first SDKWrapper line, so the failed load is logged before
        // CashfreeSdk's success.
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("SDKWrapper").get(0).type);
        assertEquals(1, count("CashfreeSdk", "init"));
        assertTrue(SDKHelper.isSupport("{\"sdk\":\"CashfreeSdk\",\"method\":\"pay\"}"));
    }

    @Test
    public void activityCallbacksReachCashfree() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        // setup resumes once, and pause().resume() adds the second.
        assertEquals(1, count("CashfreeSdk", "onResume"));
        controller.pause().resume();
        assertEquals(2, count("CashfreeSdk", "onResume"));

        SDKHelper.pay(CashfreeSdkTest.ORDER);
        ShadowActivity activity = shadowOf(controller.get());
        Intent checkout = activity.peekNextStartedActivityForResult().intent;
        // receiveResult calls the activity's onActivityResult, so the result travels the same
        // dispatch path as any checkout result. PENDING maps to code 1.
        activity.receiveResult(checkout, Activity.RESULT_OK, new Intent().putExtra("txStatus", "PENDING"));

        assertEquals(1, count("CashfreeSdk", "onActivityResult"));
        assertEquals(1, resultOf(scriptsAfter(1000).get(0)).getInt("code"));
    }

    @Test
    public void rotationKeepsThePendingPayment() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        SDKHelper.pay(CashfreeSdkTest.ORDER);
        Activity game = controller.get();
        Configuration landscape = new Configuration(game.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The assertions below require the change to be delivered to the same instance, with the
        // SDKs not loaded again, so that the pending checkout's result still reaches onPay.
        controller.configurationChange(landscape);

        assertSame(game, controller.get());
        assertEquals(1, count("SDKWrapper", "loaded: CashfreeSdk"));
        Intent checkout = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).receiveResult(checkout, Activity.RESULT_OK, new Intent().putExtra("txStatus", "SUCCESS"));
        List<String> scripts = scriptsAfter(1000);
        assertTrue(scripts.get(0).startsWith("onPay('k1', "));
        assertEquals(0, resultOf(scripts.get(0)).getInt("code"));
    }

    @Test
    public void wholePaymentAnsweredUnpaidByTheCheckout() throws Exception {
        Activity game = launch().get();
        SDKHelper.pay(CashfreeSdkTest.ORDER);

        Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
        Class<? extends Activity> checkoutClass = Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class);
        // The checkout is run as its own activity from the exact intent that pay started, and it
        // finishes during setup with its result set.
        Activity checkout = Robolectric.buildActivity(checkoutClass, started).setup().get();
        assertTrue(checkout.isFinishing());
        // Robolectric does not route results between activities, so the checkout's code and intent
        // are handed to the game by hand.
        shadowOf(game).receiveResult(started, shadowOf(checkout).getResultCode(),
                shadowOf(checkout).getResultIntent());

        List<String> scripts = scriptsAfter(1000);
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0).startsWith("onPay('k1', "));
        // A CANCELLED status maps to -2.
        assertEquals(-2, resultOf(scripts.get(0)).getInt("code"));
    }

    @Test
    public void messagingEventResolvesToTheService() {
        // This is the action Firebase Messaging uses to find a service, and exactly one service
        // declared in this package must answer it.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.raldanex.sdk");
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(event, 0);

        assertEquals(1, services.size());
        assertEquals(MessagingService.class.getName(), services.get(0).serviceInfo.name);
    }
}
