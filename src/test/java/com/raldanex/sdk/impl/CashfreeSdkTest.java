/*
 * Tests CashfreeSdk's payment path. pay validates the order and starts the checkout for result
 * with request code 9919, and the checkout's result, or a failure, comes back to the game as
 * onPay('k1', json) one second later. Some tests go through SDKHelper and the instance the launch
 * loaded, while others build a fresh CashfreeSdk to control the context it gets.
 */
package com.raldanex.sdk.impl;

import static com.raldanex.sdk.EngineBridge.resultOf;
import static com.raldanex.sdk.EngineBridge.scriptsAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cashfree.pg.CheckoutActivity;
import com.raldanex.sdk.SDKHelper;
import com.raldanex.sdk.SDKWrapper;
import com.raldanex.sdk.sodo.AppActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class CashfreeSdkTest {
    /**
     * Single-quoted JSON, which org.json parses leniently. AppActivityTest reuses it, so its
     * callback, cbkey and orderid values are relied on there too.
     */
    public static final String ORDER = "{'sdk':'CashfreeSdk','cbkey':'k1','callback':'onPay',"
            + "'amount':'10','orderid':'o1','mid':'app1','txnToken':'tok','phone':'9999',"
            + "'email':'a@b.c','name':'Asha','title':'Chips','notifyUrl':'http://localhost/n'}";

    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void payStartsTheCheckoutWithTheOrder() {
        SDKHelper.pay(ORDER);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9919, started.requestCode);
        assertEquals(CheckoutActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("o1", started.intent.getStringExtra("orderId"));
        assertEquals("10", started.intent.getStringExtra("orderAmount"));
        assertEquals("app1", started.intent.getStringExtra("appId"));
        // The currency is not in the order, so CashfreeSdk adds INR itself. It also renames the
        // order's keys: orderid becomes orderId and mid becomes appId.
        assertEquals("INR", started.intent.getStringExtra("orderCurrency"));
        assertEquals("tok", started.intent.getStringExtra("token"));
    }

    @Test
    public void orderMissingARequiredKeyIsRefused() throws Exception {
        CashfreeSdk sdk = new CashfreeSdk();
        sdk.init(activity);
        JSONObject order = new JSONObject(ORDER);
        order.remove("mid");

        // the scripts call in from the engine's thread, which has no looper
        FutureTask<Boolean> script = new FutureTask<>(() -> sdk.pay(order));
        // pay runs on a plain thread, so the toast it raises is posted to the main looper and only
        // shows after the idle below.
        new Thread(script).start();
        assertFalse(script.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid order", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payWithoutAnActivityReportsFailure() throws Exception {
        CashfreeSdk sdk = new CashfreeSdk();
        // An application context is not an Activity, so the checkout cannot start, and pay reports
        // code -1 through the callback instead.
        sdk.init(activity.getApplicationContext());

        assertFalse(sdk.pay(new JSONObject(ORDER)));
        List<String> scripts = scriptsAfter(1000);
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0).startsWith("onPay('k1', "));
        assertEquals(-1, resultOf(scripts.get(0)).getInt("code"));
    }

    @Test
    public void checkoutResultReachesTheCallbackASecondLater() throws Exception {
        SDKHelper.pay(ORDER);
        // Maps each txStatus to its expected code: SUCCESS 0, PENDING and FLAGGED 1, CANCELLED -2,
        // FAILED -1. The first three also echo the intent's extras under data.
        String[][] statuses = {{"SUCCESS", "0"}, {"PENDING", "1"}, {"FLAGGED", "1"},
                {"CANCELLED", "-2"}, {"FAILED", "-1"}};
        for (int i = 0; i < statuses.length; i++) {
            Intent data = new Intent().putExtra("txStatus", statuses[i][0]).putExtra("orderId", "o1");
            SDKWrapper.getInstance().dispatchActivityResult(9919, Activity.RESULT_OK, data);
            // Scripts accumulate, so the i earlier ones are present. At 999 ms the new one is
            // still pending, and the next millisecond delivers it, which pins the delay at 1000
            // ms. One pay call keeps answering every later result.
            assertEquals(i, scriptsAfter(999).size());

            List<String> scripts = scriptsAfter(1);
            assertEquals(i + 1, scripts.size());
            JSONObject result = resultOf(scripts.get(i));
            assertEquals(statuses[i][0], Integer.parseInt(statuses[i][1]), result.getInt("code"));
            boolean carriesData = i < 3;
            assertEquals(carriesData, result.has("data"));
            if (carriesData) {
                assertEquals(statuses[i][0], result.getJSONObject("data").getString("txStatus"));
                assertEquals("o1", result.getJSONObject("data").getString("orderId"));
            }
        }
    }

    @Test
    public void otherRequestCodesReportNothing() {
        SDKHelper.pay(ORDER);
        Intent data = new Intent().putExtra("txStatus", "SUCCESS");
        // 9918 differs from 9919, so this result is ignored.
        SDKWrapper.getInstance().dispatchActivityResult(9918, Activity.RESULT_OK, data);

        assertTrue(scriptsAfter(2000).isEmpty());
    }
}
