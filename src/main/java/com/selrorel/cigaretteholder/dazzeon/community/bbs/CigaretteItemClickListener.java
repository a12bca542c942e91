/*
 * Opens the detail screen for a tapped article, passing its uid and comment count as intent extras
 * and sliding the new screen in from the right.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleInfo;

final class CigaretteItemClickListener implements AdapterView.OnItemClickListener {
	
	private IdentifyCigaretteActivity activity;

	CigaretteItemClickListener(IdentifyCigaretteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, IdentifyDetailActivity.class);
		// The clicked position is one higher than the articles index, so tapping position 1 reads
		// articles.get(0).
		intent.putExtra("articleUid", ((ArticleInfo)activity.articles.get(position-1)).getUid());
		// The count is sent as text because IdentifyDetailActivity reads it with getStringExtra
		// and parses it.
		intent.putExtra("commentNum", ((ArticleInfo)activity.articles.get(position-1)).getCommentNum()+"");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
		
	}
}
