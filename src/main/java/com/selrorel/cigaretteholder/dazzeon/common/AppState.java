/*
 * Process-wide static counters and a flag, which SmokingData.clearAll sets back to their initial
 * values and resetAll resets only launchCount.
 */
package com.selrorel.cigaretteholder.dazzeon.common;

public final class AppState {
    public static int launchCount = 0;
    public static int lastSyncState = 0;
    public static int defaultFlag =1;
}
