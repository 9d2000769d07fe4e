/*
 * Stand-in for Cashfree's checkout screen. It answers every order unpaid: result extras
 * txStatus=CANCELLED and the order's orderId, then it finishes. There is no way to answer paid.
 */
package com.cashfree.pg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CheckoutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getIntExtra("orientation", 0));
        Intent result = new Intent();
        result.putExtra("txStatus", "CANCELLED");
        result.putExtra("orderId", getIntent().getStringExtra("orderId"));
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
