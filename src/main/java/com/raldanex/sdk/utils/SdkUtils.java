/*
 * Hands out ids from one static counter that starts at zero, so the first call returns 1.
 */
package com.raldanex.sdk.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class SdkUtils {
    private static final AtomicInteger lastId = new AtomicInteger();

    /** Returns a new id on each call, rising across the whole process and safe across threads. */
    public static int nextId() {
        return lastId.incrementAndGet();
    }
}
