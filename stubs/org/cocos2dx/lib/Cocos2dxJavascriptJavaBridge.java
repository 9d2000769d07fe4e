/*
 * Stand-in for Cocos2d-x's script bridge (the engine is not rebuilt): it logs the script that it
 * is handed and returns.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        // Only logs the script and returns 0, while Cocos2d-x runs it in its JavaScript engine.
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
        return 0;
    }
}
