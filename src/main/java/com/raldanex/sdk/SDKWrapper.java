/*
 * Process-wide registry of SDK instances. loadSdks builds them by reflection from a fixed list of
 * class names, the dispatch methods fan lifecycle and push events out to each in list order, and
 * invoke, invokeForResult and isSupported call a named public method on the SDK chosen by simple
 * class name. loadSdks replaces the list with fresh instances, so init and the attribute setters
 * must run after it; attachGLSurfaceView calls it. Values set earlier are dropped with the old
 * objects.
 */
package com.raldanex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SDKWrapper {
    private static String TAG = "SDKWrapper";
    private static SDKWrapper instance = null;
    private List<SDKClass> sdkClasses = new ArrayList<>();

    /**
     * Created lazily on first call and kept in a static field for the life of the process.
     */
    public static SDKWrapper getInstance() {
        if (instance == null) {
            instance = new SDKWrapper();
        }
        return instance;
    }
    
    /**
     * Each SDK's init is wrapped in its own try, so one failure is logged and the rest still
     * initialise. The dispatch loops below have no such guard, and an exception there stops the
     * remaining SDKs.
     */
    public void init(Context ctx) {
        for (SDKClass sdkClass : this.sdkClasses) {
            try {
                sdkClass.init(ctx);
            } catch (Exception e) {
                Log.e(TAG, "init error: " + e.getMessage());
            }
        }
    }
    
    public void setChannelId(String channelId) {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.setAttr("channel_id", channelId);
        }
    }

    public void setFcmSenderId(String id) {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.setAttr("fcm_sender_id", id);
        }
    }

    public void dispatchPause() {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onPause();
        }
    }
    
    public void dispatchRestart() {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onRestart();
        }
    }
    
    public void dispatchResume() {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onResume();
        }
    }
    
    public void dispatchStart() {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onStart();
        }
    }
    
    public void dispatchStop() {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onStop();
        }
    }

    /**
     * Matches the exact simple class name and returns the first hit. Null, empty or unknown names
     * give null, which invoke and invokeForResult turn into an exception.
     */
    private SDKClass findSdk(String name) throws Exception {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (SDKClass sdk : this.sdkClasses) {
            if (sdk.getClass().getSimpleName().equals(name)) {
                return sdk;
            }
        }
        return null;
    }

    public void dispatchBackPressed() {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onBackPressed();
        }
    }
    
    public void dispatchDestroy() {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onDestroy();
        }
    }
    
    public void loadSdks() {
        String baseName = SDKWrapper.class.getPackage().getName() + ".impl";
        List<String> sdks = new ArrayList<>();
        sdks.add(baseName + "." + "FacebookSdk");
        sdks.add(baseName + "." + "GoogleAnalyticsSdk");
        sdks.add(baseName + "." + "SystemSdk");
        sdks.add(baseName + "." + "WhatsappSdk");
        sdks.add(baseName + "." + "GoogleSdk");
        sdks.add(baseName + "." + "PayuSdk");
        sdks.add(baseName + "." + "PaytmV1Sdk");
        sdks.add(baseName + "." + "CashfreeSdk");
        sdks.add(baseName + "." + "EasebuzzSdk");
        sdks.add(baseName + "." + "PayuEnterpriseSdk");
        sdks.add(baseName + "." + "RazorPaySdk");

        List<SDKClass> classes = new ArrayList<>();
        for (String sdk : sdks) {
            try {
                // Requires a public no-argument constructor. A class that is absent or fails to
                // build is logged and skipped, so the list holds only the ones that loaded, in
                // listed order.
                classes.add((SDKClass) Class.forName(sdk).newInstance());
                Log.d(TAG, "loaded: " + sdk.substring(sdk.lastIndexOf('.') + 1));
            } catch (Exception e) {
                Log.w(TAG, "load error: " + sdk);
            }
        }
        // Assigned only after the loop, so the previous instances stay in place until the new list
        // is complete.
        sdkClasses = classes;
    }
    
    public void dispatchSaveInstanceState(Bundle bundle) {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onSaveInstanceState(bundle);
        }
    }
    
    public void attachGLSurfaceView(GLSurfaceView engine, Context ctx) {
        loadSdks();
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.setGLSurfaceView(engine);
        }
    }

        
    public String invokeForResult(String methodName, JSONObject paramObj) throws Exception {

        String sdkname = paramObj.getString("sdk");
        SDKClass sdk = findSdk(sdkname);
        if (sdk == null) {
            throw new Exception("sdk." + methodName + " not found");
        }
        // Looks up a public method with one parameter of the runtime class of paramObj, i.e.
        // JSONObject. The result is cast to JSONObject, so a void target yields null and then an
        // empty string, while a target returning another type, such as a boolean, throws
        // ClassCastException.
        Method m = sdk.getClass().getMethod(methodName, paramObj.getClass());
        JSONObject result = (JSONObject) m.invoke(sdk, paramObj);
        return result != null ? result.toString() : "";
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void dispatchNewIntent(Intent intent) {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onNewIntent(intent);
        }
    }

    public void dispatchConfigurationChanged(Configuration config) {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onConfigurationChanged(config);
        }
    }

    public void dispatchRestoreInstanceState(Bundle bundle) {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onRestoreInstanceState(bundle);
        }
    }

    public void dispatchFcmNewToken(String token) {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onFcmNewToken(token);
        }
    }

    public void dispatchFcmMessage(Map<String, String> message) {
        for (SDKClass sdkClass : this.sdkClasses) {
            sdkClass.onFcmMessage(message);
        }
    }

    public void invoke(String methodName, JSONObject params) throws Exception {
        String sdkname = params.getString("sdk");
        SDKClass sdk = findSdk(sdkname);
        if (sdk == null) {
            throw new Exception("sdk." + methodName + " not found");
        }
        Method m = sdk.getClass().getMethod(methodName, params.getClass());
        // Any return value is discarded. Exceptions thrown by the target arrive wrapped in
        // InvocationTargetException for the caller to handle.
        m.invoke(sdk, params);
    }

    /**
     * Returns true only when the SDK is loaded and has a public method taking JSONObject, declared
     * or inherited. An SDK name that is not loaded gives false, while a missing method throws
     * instead.
     */
    public boolean isSupported(String sdk, String methodName) throws Exception {
        SDKClass c = findSdk(sdk);
        if (c != null) {
            // throws NoSuchMethodException when the method is missing
            c.getClass().getMethod(methodName, JSONObject.class);
            return true;
        }
        Log.d(TAG, "check: " + sdk + "." + methodName + " not found");
        return false;
    }
}
