package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.view.View;
import android.widget.AdapterView;

final class DiscussItemClickListener
  implements AdapterView.OnItemClickListener
{
  DiscussItemClickListener(IdentifyDiscussActivity paramIdentifyDiscussActivity)
  {
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Item clicks are not handled.
  }
}
