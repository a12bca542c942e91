/*
 * A Runnable bound to a LoginActivity, which its constructor stores in a private field.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

/*package*/ final class LoginStatusRunnable implements Runnable {
    private LoginActivity activity;
	
	/*package*/ LoginStatusRunnable(LoginActivity activity) {
		this.activity = activity;
    }

    @Override
    public void run() {
    }
    
}
