/*
 * A Runnable whose run does nothing; its constructor ignores the activity it is given.
 */
package com.selrorel.cigaretteholder.dazzeon.main;

final class PlaceholderTask implements Runnable {
    @Override
    public final void run() {
    }

    PlaceholderTask(final MainActivity main) {
        super();
    }
}
