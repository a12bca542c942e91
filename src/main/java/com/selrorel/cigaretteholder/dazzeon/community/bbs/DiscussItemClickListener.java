/*
 * Item click listener for the discussion list; it keeps no reference to the activity it is given
 * and ignores every click.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.view.View;
import android.widget.AdapterView;

final class DiscussItemClickListener
  implements AdapterView.OnItemClickListener
{
  DiscussItemClickListener(IdentifyDiscussActivity activity)
  {
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Item clicks are not handled.
  }
}
