package com.raldanex.sdk.impl;

import com.raldanex.sdk.SDKClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test double: SDKWrapper.loadSdks loads it under one of the names that it lists, and it records
 * the FCM events that reach it.
 */
public class SystemSdk extends SDKClass {
    public static SystemSdk loaded;
    public final List<String> tokens = new ArrayList<>();
    public final List<Map<String, String>> messages = new ArrayList<>();

    public SystemSdk() {
        loaded = this;
    }

    @Override
    public void onFcmNewToken(String token) {
        tokens.add(token);
    }

    @Override
    public void onFcmMessage(Map<String, String> data) {
        messages.add(data);
    }
}
