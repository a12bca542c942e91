/*
 * Like button of one community row. Without user info it only shows a login toast. Otherwise it
 * shows a loading message, picks the like action from the item's year and sends it with the item's
 * url through CommunityApi, handing the reply to LikeRequestCallback.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette.adapter;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.community.api.CommunityApi;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CigaretteSpec;

final class LikeClickListener implements View.OnClickListener {

	CommunityAdapter adapter;
	/**
	 * Row index captured at bind time, which LikeRequestCallback uses later to find the item.
	 */
	int position;

	public LikeClickListener(CommunityAdapter communityAdapter, int index) {
		super();
		this.adapter = communityAdapter;
		this.position = index;
	}

	@Override
	public final void onClick(View v) {

		if (!SmokingData.hasUserInfo()) {
			Toast.makeText(adapter.activity,
					adapter.activity.getResources().getString(R.string.common_login_first), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		adapter.activity.showMessage(null, 5000);
		// Year 0 or 1 sends 2 and any other year sends 1, the same split CommunityAdapter uses for
		// the icon.
		int likeWhich = 1;
		if (((CigaretteSpec) adapter.items.get(position)).getYear() == 0
				|| ((CigaretteSpec) adapter.items.get(position)).getYear() == 1) {
			likeWhich = 2;
		}

		CommunityApi.likeComment(
				adapter.activity,
				((CigaretteSpec) adapter.items.get(position)).getUrl(),
				likeWhich,
				new LikeRequestCallback(this));
	}
}
