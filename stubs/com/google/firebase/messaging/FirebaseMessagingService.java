/*
 * Stand-in for Firebase Cloud Messaging's service, under the shrunk member names that
 * fcm.MessagingService is written against: a(m0) for an arriving message, b(String) for a new
 * token. Both do nothing here; the subclass overrides them.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void a(m0 message) {
    }

    public void b(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
