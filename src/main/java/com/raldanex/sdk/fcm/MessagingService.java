/*
 * Firebase messaging service that forwards refreshed tokens and non-empty data payloads to every
 * SDK through SDKWrapper; messages without data are only logged. If loadSdks has not run in this
 * process, the registry is empty and nothing receives them.
 */
package com.raldanex.sdk.fcm;

import android.util.Log;

import com.raldanex.sdk.SDKWrapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MessagingService extends FirebaseMessagingService {
    private void sendTokenToSdk(String token) {
        SDKWrapper.getInstance().dispatchFcmNewToken(token);
    }


    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        Log.d("MessagingService", "From: " + message.getFrom());

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            Log.d("MessagingService", "Message data payload: " + message.getData());
            SDKWrapper.getInstance().dispatchFcmMessage(message.getData());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("MessagingService", "Refreshed token: " + token);
        sendTokenToSdk(token);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
