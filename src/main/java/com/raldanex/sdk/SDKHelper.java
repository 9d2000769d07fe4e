/*
 * Static entry points that take a JSON string and route it to the loaded SDK whose simple class
 * name is in its "sdk" key, calling that SDK's public method with the same name as the entry
 * point. Most entry points go through dispatch, which ignores results, or dispatchForResult, which
 * returns the target's JSON as a string. Errors are logged and never propagate. isSupport and
 * registerForRemoteNotification build their calls directly.
 */
package com.raldanex.sdk;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class SDKHelper {
    /** Invokes the SDK method named after the calling method. */
    private static void dispatch(String paramStr) {
        String methname = "";
        try {
            // Frame 1 is the direct caller, so each public wrapper must call dispatch itself. For
            // example, login("{\"sdk\":\"X\"}") resolves to invoke("login", ...) and then to
            // X.login(JSONObject). A wrapper named differently from the SDK method, or an extra
            // helper frame in between, would target the wrong method.
            methname = new Exception().getStackTrace()[1].getMethodName();
            JSONObject params = new JSONObject();
            // A null or empty string becomes an empty object. That object has no "sdk" key, so
            // invoke fails and the failure is only logged.
            if (!TextUtils.isEmpty(paramStr)) {
                params = new JSONObject(paramStr);
            }
            SDKWrapper.getInstance().invoke(methname, params);
        } catch (Exception e) {
            Log.w("SDKHelper", "sdk invoke failed: " + methname + " " + paramStr);
        }
    }

    /**
     * Uses the same routing as dispatch but returns the target's result as a string. It returns an
     * empty string on bad JSON, a missing SDK or method, or a null result.
     */
    private static String dispatchForResult(String paramStr) {
        String methname = "";
        try {
            methname = new Exception().getStackTrace()[1].getMethodName();
            JSONObject params = new JSONObject();
            if (!TextUtils.isEmpty(paramStr)) {
                params = new JSONObject(paramStr);
            }
            return SDKWrapper.getInstance().invokeForResult(methname, params);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SDKHelper", "sdk invokeString failed: " + methname + " " + paramStr);
        }
        return "";
    }

    public static void checkAccount(String param) {
        SDKHelper.dispatch(param);
    }

    public static void csGetUnreadCountAsync(String param) {
        dispatch(param);
    }

    public static void csInitUser(String param) {
        dispatch(param);
    }

    public static void csLogEvents(String param) {
        dispatch(param);
    }

    public static void csResetUser(String param) {
        dispatch(param);
    }

    public static void csShow(String param) {
        dispatch(param);
    }

    public static String getDeepLink(String param) {
        return dispatchForResult(param);
    }

    public static void getFriendList(String param) {
        dispatch(param);
    }

    public static int getDefaultCode() {
        return 700;
    }

    public static void getUUID(String param) {
        dispatch(param);
    }

    public static void hide(String param) {
        dispatch(param);
    }

    public static void invite(String param) {
        dispatch(param);
    }

    /**
     * Worked example: a=2, b=1, c=1 gives 6+1+1+1+2 = 11. The last term grows with the cube of c
     * and wraps silently on int overflow.
     */
    public static int mixValues(int a, int b, int c) {
        return a*3 + b + c + c + a*b*c*c*c;
    }
    
    /**
     * Expects both "sdk" and "method" keys. A missing key, bad JSON, or the NoSuchMethodException
     * from isSupported all end in false.
     */
    public static boolean isSupport(String param) {
        try {
            JSONObject jo = new JSONObject(param);
            return SDKWrapper.getInstance().isSupported(jo.getString("sdk"), jo.getString("method"));
        } catch (Exception e) {
            Log.w("SDKHelper", "sdk api check failed: " + param);
        }
        return false;
    }
    
    public static void login(String paramStr) {
        dispatch(paramStr);
    }
    
    public static void onPageEnd(String param) {
        dispatch(param);
    }
    
    public static void onPageStart(String param) {
        dispatch(param);
    }

    public static void pay(String param) {
        dispatch(param);
    }

    public static void preparePayment(String param) {
        dispatch(param);
    }

    public static void registerForRemoteNotification(String param) {
        try {
            JSONObject j = new JSONObject(param);
            // The "sdk" key is always overwritten with a fixed SDK name, so whatever the caller
            // put there is ignored. Bad JSON is only printed.
            j.put("sdk", "GoogleAnalyticsSdk");
            SDKWrapper.getInstance().invoke("registerForRemoteNotification", j);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void share(String param) {
        dispatch(param);
    }
    
    public static void show(String param) {
        dispatch(param);
    }

    public static void showAd(String param) {
        dispatch(param);
    }

    public static void trackEvent(String param) {
        dispatch(param);
    }

    public static void withdraw(String paramStr) {
        SDKHelper.dispatch(paramStr);
    }
}
