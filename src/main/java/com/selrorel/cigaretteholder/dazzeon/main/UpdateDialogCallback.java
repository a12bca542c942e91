/*
 * Receives the update prompt's answer and uses LatestVersionHandler's activity to start a view
 * intent for the stored link.
 */
package com.selrorel.cigaretteholder.dazzeon.main;

import android.content.Intent;
import android.net.Uri;

import com.selrorel.cigaretteholder.dazzeon.view.dialog.ConfirmCallback;

/**
 * Confirming the update dialog opens the download address of the new version; cancel does
 * nothing.
 */
final class UpdateDialogCallback
  implements ConfirmCallback
{
  private LatestVersionHandler handler;
  private final String url;

  UpdateDialogCallback(LatestVersionHandler handler, String url)
  {
    this.handler = handler;
    // Kept from construction, so the link opened is the one the prompt was built with.
    this.url = url;
  }

  @Override
  public final void onResult(boolean confirmed)
  {
    if (confirmed)
      this.handler.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
  }
}
