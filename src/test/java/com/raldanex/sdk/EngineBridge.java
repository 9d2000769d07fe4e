/*
 * Test helpers that read the script bridge's debug log to see which callbacks reached the game.
 */
package com.raldanex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Reads the log: the scripts that reached the engine bridge stand-in, and given messages. */
public class EngineBridge {
    public static List<String> scriptsAfter(long millis) {
        // Idling advances the main looper's clock cumulatively, so a task posted 1000 ms out runs
        // after a call with 999 and then one with 1. The list always holds every script logged so
        // far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg.substring("evalString: ".length()));
        }
        return scripts;
    }

    /** How often the tag logged exactly this message. */
    public static int count(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.equals(msg) ? 1 : 0;
        }
        return n;
    }

    /** The JSON result of a script callback('cbkey', result). */
    public static JSONObject resultOf(String script) throws Exception {
        // Takes the text after the first ", " up to the closing parenthesis, so onPay('k1',
        // {"code":0}) gives {"code":0}.
        return new JSONObject(script.substring(script.indexOf(", ") + 2, script.length() - 1));
    }
}
