package com.raldanex.sdk.fcm;

import android.util.Log;

import com.raldanex.sdk.SDKWrapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.m0;

public class MessagingService extends FirebaseMessagingService {
    private void sendTokenToSdk(String token) {
        SDKWrapper.getInstance().dispatchFcmNewToken(token);
    }


    /**
     * Runs for each incoming message after the superclass has handled it.
     */
    @Override
    public void a(m0 message) {
        super.a(message);

        Log.d("MessagingService", "From: " + message.j());

        // Check if message contains a data payload.
        if (message.h().size() > 0) {
            Log.d("MessagingService", "Message data payload: " + message.h());
            SDKWrapper.getInstance().dispatchFcmMessage(message.h());
        }
    }

    /**
     * Receives a refreshed token and forwards it to every loaded SDK through onFcmNewToken.
     */
    @Override
    public void b(String token) {
        super.b(token);
        Log.d("MessagingService", "Refreshed token: " + token);
        sendTokenToSdk(token);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
