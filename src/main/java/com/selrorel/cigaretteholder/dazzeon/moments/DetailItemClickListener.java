/*
 * Item click listener for the detail list; it ignores its activity argument and does nothing when
 * an item is tapped.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.view.View;
import android.widget.AdapterView;

final class DetailItemClickListener
  implements AdapterView.OnItemClickListener
{
  DetailItemClickListener(MomentsDetailActivity activity)
  {
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
  }
}
