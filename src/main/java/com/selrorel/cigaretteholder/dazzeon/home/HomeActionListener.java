/*
 * Lets HomeFragment and its helpers ask the host activity for work through one int code.
 */
package com.selrorel.cigaretteholder.dazzeon.home;

/**
 * Implemented by the activity hosting HomeFragment. The fragment hands it actions: 2001 start a
 * sync with the holder, 2002 bind a holder, 2003 scan a pack, -99 health tips, 999 refresh.
 */
public interface HomeActionListener {
	public abstract void onAction(int action);
}
