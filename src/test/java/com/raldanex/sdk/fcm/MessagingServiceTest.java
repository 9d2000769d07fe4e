/*
 * Feeds a token and two messages straight into MessagingService. Through the recording SystemSdk,
 * it checks that the token and the non-empty data payload reach the SDKs that the launched
 * activity loaded.
 */
package com.raldanex.sdk.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.raldanex.sdk.impl.SystemSdk;
import com.raldanex.sdk.sodo.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    @Test
    public void tokensAndMessageDataReachTheLoadedSdks() {
        Robolectric.buildActivity(AppActivity.class).setup();
        MessagingService service = Robolectric.setupService(MessagingService.class);
        Map<String, String> data = Collections.singletonMap("offer", "chips");

        service.onNewToken("token-1");
        service.onMessageReceived(message("sender-1", data));
        // A message with an empty data payload is expected to reach no SDK, so messages holds only
        // the first one.
        service.onMessageReceived(message("sender-2", Collections.emptyMap()));

        assertEquals(Collections.singletonList("token-1"), SystemSdk.loaded.tokens);
        assertEquals(Collections.singletonList(data), SystemSdk.loaded.messages);
    }

    /** A message as FCM delivers it: the sender under "from", the data payload as plain extras. */
    private static RemoteMessage message(String from, Map<String, String> data) {
        // The test expects "from" to stay out of the data map the SDK receives, while the other
        // extras make up that map.
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return new RemoteMessage(bundle);
    }
}
