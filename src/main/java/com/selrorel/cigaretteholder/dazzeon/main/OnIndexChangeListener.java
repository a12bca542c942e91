/*
 * Single-method callback that receives an integer index from its caller.
 */
package com.selrorel.cigaretteholder.dazzeon.main;

public abstract interface OnIndexChangeListener
{
  public abstract void onIndexChanged(int index);
}
