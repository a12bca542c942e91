/*
 * No-payload result callback used by the store fetch and upload handlers.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

public interface ActionCallback
{
  void onSuccess();
  void onFailure();
}
