/*
 * Base class for each pluggable SDK: it holds the context and main-thread handler set by init, a
 * per-instance string attribute map, and empty lifecycle, activity-result, saved-state and push
 * hooks that subclasses override and that SDKWrapper forwards to every loaded instance. init must
 * run before getActivity, getApplication, getApplicationContext or showToast can work.
 */
package com.raldanex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.raldanex.sdk.utils.SdkUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class SDKClass {
    private Context context = null;

    /** Posting messages to main thread */
    protected Handler handler = null;
    protected int instanceId = SdkUtils.nextId();
    protected HashMap<String, String> attributes = new HashMap<>();

    /**
     * Posts the toast to the main looper, so it can be called from any thread. Before init the
     * handler is null and the call does nothing.
     */
    protected void showToast(final String msg, final int length) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, length).show();
                }
            });
        }
    }
    
    /**
     * The context is cast without a check, so init must have received an Activity or this throws
     * ClassCastException. getApplication and getApplicationContext rely on the same cast.
     */
    public Activity getActivity() {
        return (Activity)this.context;
    }
    
    public Application getApplication() {
        return ((Activity) this.context).getApplication();
    }
    
    public Context getApplicationContext() {
        return this.getApplication().getApplicationContext();
    }
    
    /**
     * containsKey is checked rather than null, so a key stored with a null value returns null, not
     * defaultVal. SDKWrapper fills keys such as channel_id and fcm_sender_id.
     */
    public String getAttr(String key, String defaultVal) {
        if (this.attributes.containsKey(key)) {
            return this.attributes.get(key);
        }
        return defaultVal;
    }
    
    public Context getContext() {
        return this.context;
    }
    
    public void setGLSurfaceView(GLSurfaceView engine) {
        
    }
    
    public void init(Context ctx) {
        this.context = ctx;
        this.handler = new Handler(this.context.getMainLooper());
    }
    
    public void setAttr(String key, String value) {
        this.attributes.put(key, value);
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
    }
    
    public void onBackPressed() {
        
    }
    
    public void onDestroy() {
        
    }
    
    public void onNewIntent(Intent intent) {

    }
    
    public void onPause() {
        
    }
    
    public void onRestart() {
        
    }
    
    public void onResume() {
        
    }
    
    public void onStart() {
        
    }
    
    public void onStop() {
        
    }
    
    public void onSaveInstanceState(Bundle bundle) {

    }
    
    public void onRestoreInstanceState(Bundle bundle) {

    }
    
    public void onConfigurationChanged(Configuration newConfig) {
        
    }

    public void onFcmNewToken(String token) {

    }

    public void onFcmMessage(Map<String, String> data) {

    }
}
