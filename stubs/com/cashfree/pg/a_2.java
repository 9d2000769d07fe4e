/*
 * Stand-in for Cashfree's payment SDK (a billing service, not rebuilt): a() is the one instance,
 * a(int) takes the checkout's screen orientation, and a(Activity, ...) starts the stand-in
 * CheckoutActivity for result with request code 9919, the intent carrying the order's params and
 * the token as extras.
 */
package com.cashfree.pg;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public class a_2 {
    private static final a_2 instance = new a_2();
    private int orientation;

    public static a_2 a() {
        return instance;
    }

    public void a(int orientation) {
        this.orientation = orientation;
    }

    public void a(Activity activity, Map<String, String> params, String token, String stage,
                  String headerColor, String headerTextColor, boolean unused) {
        Intent intent = new Intent(activity, CheckoutActivity.class);
        for (Map.Entry<String, String> param : params.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        intent.putExtra("token", token);
        intent.putExtra("orientation", orientation);
        activity.startActivityForResult(intent, 9919);
    }
}
