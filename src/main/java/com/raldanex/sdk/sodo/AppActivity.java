/*
 * Hosts the game in a bare GLSurfaceView and relays each Android callback it overrides to the
 * process-wide SDKWrapper singleton. The loaded SDKs see the activity's lifecycle, results, new
 * intents, configuration changes and saved state in the order Android delivers them. Every
 * override calls super first, then dispatches. The wrapper is looked up through getInstance on
 * each call rather than held in a field.
 */
package com.raldanex.sdk.sodo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.raldanex.sdk.SDKWrapper;

/**
 * The game's activity: it loads the SDKs and forwards its callbacks to them through SDKWrapper.
 * The engine's view is a plain GLSurfaceView; the engine's renderer is not part of this project.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GLSurfaceView view = new GLSurfaceView(this);
        setContentView(view);
        // The view and this activity are registered before init, so init and the SDKs it loads run
        // with both already in place.
        SDKWrapper.getInstance().attachGLSurfaceView(view, this);
        SDKWrapper.getInstance().init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().dispatchPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().dispatchResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKWrapper.getInstance().dispatchStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().dispatchStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().dispatchRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().dispatchDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SDKWrapper.getInstance().dispatchBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes pass through unfiltered, so each SDK must ignore codes that are not its
        // own, as CashfreeSdk does for anything but 9919.
        SDKWrapper.getInstance().dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().dispatchNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKWrapper.getInstance().dispatchConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Dispatch follows super, so SDKs can add their own entries to outState after the
        // framework has written its own.
        SDKWrapper.getInstance().dispatchSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKWrapper.getInstance().dispatchRestoreInstanceState(savedInstanceState);
    }
}
