/*
 * Click listener for detail-screen controls that have no action yet: each click only shows a short
 * fixed toast.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.view.View;
import android.widget.Toast;

final class ComingSoonClickListener
  implements View.OnClickListener
{
  private IdentifyDetailActivity activity;

  ComingSoonClickListener(IdentifyDetailActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    Toast.makeText(this.activity, "功能正在开发中", Toast.LENGTH_SHORT).show();
  }
}
