/*
 * Runnable whose run does nothing; the activity passed in is not kept.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

final class NoOpRunnable
    implements Runnable
{
    NoOpRunnable(HistoryActivity historyactivity)
    {
    }
    public final void run()
    {
    }
}
