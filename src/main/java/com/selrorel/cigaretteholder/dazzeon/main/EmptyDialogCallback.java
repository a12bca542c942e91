/*
 * A ConfirmCallback that ignores both its constructor argument and the confirm result.
 */
package com.selrorel.cigaretteholder.dazzeon.main;

import com.selrorel.cigaretteholder.dazzeon.view.dialog.ConfirmCallback;

final class EmptyDialogCallback
  implements ConfirmCallback
{
  EmptyDialogCallback(GuideDialogRunnable dialogRunnable)
  {
  }

  @Override
  public final void onResult(boolean confirmed)
  {
  }
}
