/*
 * Helpers that shape data for the game's scripts and deliver a callback to them on the main
 * thread.
 */
package com.raldanex.sdk.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class CallbackUtils {
    /** Each key of the bundle with its value. */
    public static JSONObject bundleToJson(Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            // A null bundle throws, and an empty one gives {}.
            json.put(key, JSONObject.wrap(bundle.get(key)));
        }
        return json;
    }

    /**
     * After delayMillis, on the main thread, hands the game's script engine the call
     * callback('cbkey', result), where result is JSON text.
     */
    public static void invokeCallback(String callback, String cbkey, String result, long delayMillis) {
        // Neither part is escaped, so cbkey must hold no single quote and result must already be
        // valid JSON text; for onPay, k1 and {"code":0} the script is onPay('k1', {"code":0}).
        final String script = callback + "('" + cbkey + "', " + result + ")";
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        }, delayMillis);
    }
}
