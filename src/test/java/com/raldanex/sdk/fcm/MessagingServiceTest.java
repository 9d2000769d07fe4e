package com.raldanex.sdk.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.messaging.m0;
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

        service.b("token-1");
        service.a(new m0("sender-1", data));
        service.a(new m0("sender-2", Collections.emptyMap()));

        assertEquals(Collections.singletonList("token-1"), SystemSdk.loaded.tokens);
        assertEquals(Collections.singletonList(data), SystemSdk.loaded.messages);
    }
}
