/*
 * Reads an order from a JSON request, stores the order, customer and callback fields, and in pay
 * passes them with the host activity, token, environment and header colors to the payment library.
 * onActivityResult handles request code 9919, maps the returned txStatus to a numeric code and
 * posts the result to the callback URL and key that pay stored. If pay fails while handing off, it
 * posts a failure to the same callback at once. The two methods share state only through these
 * fields.
 */
package com.raldanex.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cashfree.pg.a_2;
import com.raldanex.sdk.SDKClass;
import com.raldanex.sdk.utils.CallbackUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashfreeSdk extends SDKClass {

    enum PaymentMode{
        CARD, WALLET, NET_BANKING, UPI_COLLECT, PAY_PAL
    }
    final String logTag = CashfreeSdk.class.getSimpleName();
    /**
     * Shared between pay and onActivityResult: a result is sent to whichever callback the most
     * recent pay stored.
     */
    private String callbackKey;
    private String callbackUrl;
    private String orderAmount;
    private String orderId;
    private String appId;
    private String txnToken;
    private String customerPhone;
    private String customerEmail;
    private String customerName;
    private String orderNote;
    private String notifyUrl;
    private String orderCurrency;

    private PaymentMode paymentMode = PaymentMode.CARD;
    /**
     * Passed unchanged to the payment call; no method here changes it.
     */
    private String environment = "PROD";

    /**
     * Builds the order map from fields set by pay. txnToken is not included and is passed
     * separately. A field that pay has not set yet maps to null.
     */
    private Map<String, String> getInputParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("orderId", orderId);
        params.put("orderAmount", orderAmount);
        params.put("orderNote", orderNote);
        params.put("customerName", customerName);
        params.put("customerPhone", customerPhone);
        params.put("customerEmail", customerEmail);
        params.put("orderCurrency", orderCurrency);
        params.put("notifyUrl", notifyUrl);
        return params;
    }

    private Map<String, String> getSeamlessCheckoutParams() {
        Map<String, String> inputParams = getInputParams();
        switch (paymentMode) {
            case CARD:
                inputParams.put("paymentOption","card");
                inputParams.put("card_number","VALID_CARD_NUMBER");
                inputParams.put("card_expiryYear","YYYY");
                inputParams.put("card_expiryMonth","MM");
                inputParams.put("card_holder","CARD_HOLDER_NAME");
                inputParams.put("card_cvv","CVV");
                break;
            case WALLET:
                inputParams.put("paymentOption","wallet");
                inputParams.put("paymentCode","4007");
                break;
            case NET_BANKING:
                inputParams.put("paymentOption","nb");
                inputParams.put("paymentCode","3333");
                break;
            case UPI_COLLECT:
                inputParams.put("paymentOption","upi");
                inputParams.put("upi_vpa","VALID_VPA");
                break;
            case PAY_PAL:
                inputParams.put("paymentOption","paypal");
                break;
        }

        return inputParams;
    }

    @Override
    public void init(Context ctx) {
        super.init(ctx);
        Log.d(logTag, "init");
    }


    @Override
    public void onResume() {
        Log.d(logTag, "onResume");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code of the Cashfree checkout activity
        if (requestCode != 9919) {
            return;
        }
        Log.d(logTag, "onActivityResult");
        JSONObject resultJson = new JSONObject();
        if (data != null) {
            Bundle bundle = data.getExtras();
            try {
                // If the extras or txStatus are missing, the exception is caught and the callback
                // still fires with an empty object.
                String result = bundle.getString("txStatus");

                JSONObject resp = CallbackUtils.bundleToJson(bundle);
                Log.d(logTag, "resp: " + resp.toString());

                // Only the success and pending codes carry the response bundle as data; cancelled
                // and failed results carry only a message.
                if (result.equals("SUCCESS")) {
                    resultJson.put("code", 0);
                    resultJson.put("data", resp);

                } else if (result.equals("PENDING") || result.equals("FLAGGED")) {
                    resultJson.put("code", 1);
                    resultJson.put("data", resp);

                } else if (result.equals("CANCELLED")) {
                    resultJson.put("code", -2);
                    resultJson.put("err", "Transaction cancelled");
                } else {
                    resultJson.put("code", -1);
                    resultJson.put("err", "Transaction failure");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.w(logTag, "result data is null");
        }
        // Runs on every path, including null data, where it carries an empty object.
        CallbackUtils.invokeCallback(this.callbackUrl, this.callbackKey, resultJson.toString(), 1000L);
    }

    public boolean pay(JSONObject params) throws JSONException {

        Log.d(logTag, "starting pay");
        //prepare input params
        String headerBackgroundColor;
        String headerTextColor;
        try {
            // Every key up to notifyUrl is required. A missing one stops parsing, shows a toast
            // and returns false, and the fields read before it stay overwritten.
            callbackKey = params.getString("cbkey");
            callbackUrl = params.getString("callback");

            orderAmount = params.getString("amount");
            orderId = params.getString("orderid");
            appId = params.getString("mid");
            txnToken = params.getString("txnToken");
            customerPhone = params.getString("phone");
            customerEmail = params.getString("email");
            customerName = params.getString("name");
            orderNote = params.getString("title");
            notifyUrl = params.getString("notifyUrl");

            // Optional fields fall back to INR and the given header colors.
            orderCurrency = params.optString("currency", "INR");
            headerBackgroundColor = params.optString("backcolor", "#784BD2");
            headerTextColor = params.optString("fontcolor", "#FFFFFF");

        }
        catch (JSONException e) {
            e.printStackTrace();
            showToast("Invalid order", Toast.LENGTH_SHORT);
            return false;
        }

        try {
            a_2 cfPayment = a_2.a();
            cfPayment.a(0);

            cfPayment.a(
                    getActivity(),
                    getInputParams(),
                    txnToken,
                    environment,
                    headerBackgroundColor,
                    headerTextColor,
                    false);

            Log.d(logTag, "startTransaction");
        }
        catch (Exception exception) {
            exception.printStackTrace();
            JSONObject err = new JSONObject();
            try {
                err.put("code", -1);
                err.put("err", exception.getMessage());
            } catch (JSONException e) {
                exception.printStackTrace();
            }
            CallbackUtils.invokeCallback(this.callbackUrl, this.callbackKey, err.toString(), 1000L);
            return false;
        }
        // True only means no exception was thrown. The payment status is sent to the callback
        // later, from onActivityResult.
        return true;
    }

}
