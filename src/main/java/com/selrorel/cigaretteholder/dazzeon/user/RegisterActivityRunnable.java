/*
 * Runnable that keeps the account registration screen passed to its constructor.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

final class RegisterActivityRunnable implements Runnable {

    private RegisterByAccountActivity activity;

    RegisterActivityRunnable(RegisterByAccountActivity registerActivity) {

        this.activity = registerActivity;
    }

    @Override
    public final void run() {
    }
}
