/*
 * Handles the reply to a like request by changing the item at the listener's position in place. On
 * status 0 it flips the item's like state, adjusts its count and redraws the list. On another
 * status it toasts the server message. On failure it toasts the timeout string, and the loading
 * indicator is dismissed on each of these paths.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette.adapter;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CigaretteSpec;

final class LikeRequestCallback implements MomentsCallback {

	private LikeClickListener parent;

	LikeRequestCallback(LikeClickListener _parent) {
		this.parent = _parent;
	}

	@Override
	public final void onFailure() {
		parent.adapter.activity.dismissLoading();
		if (null != parent.adapter.activity) {
			Toast.makeText(parent.adapter.activity,
					parent.adapter.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
		}
	}

	@Override
	public final void onResult(int status, String message, Object result) {
		if (status == 0) {
			// Rank must change before year, because both updates read the old year. Year 0 or 1
			// adds 1 to rank and sets year 2; any other year subtracts 1 and sets year 1. For
			// example, year 0 with rank 5 becomes year 2 with rank 6, and a second success returns
			// it to year 1 with rank 5.
			if (((CigaretteSpec) parent.adapter.items.get(parent.position)).getYear() == 0
					|| ((CigaretteSpec) parent.adapter.items.get(parent.position)).getYear() == 1) {
				((CigaretteSpec) parent.adapter.items.get(parent.position)).setRank(((CigaretteSpec) parent.adapter.items
						.get(parent.position)).getRank() + 1);
			} else {
				((CigaretteSpec) parent.adapter.items.get(parent.position)).setRank(((CigaretteSpec) parent.adapter.items
						.get(parent.position)).getRank() - 1);
			}
			((CigaretteSpec) parent.adapter.items.get(parent.position))
					.setYear(((CigaretteSpec) parent.adapter.items.get(parent.position)).getYear() == 0
							|| ((CigaretteSpec) parent.adapter.items.get(parent.position)).getYear() == 1 ? 2 : 1);
			// Rebinds the rows so the new count and icon appear.
			parent.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(parent.adapter.activity, message, 1000).show();
		}
		parent.adapter.activity.dismissLoading();
	}

}
