package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleGroup;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	private CigaProductListActivity activity;
	
	ItemClickListener(CigaProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {

			// The first product arrives as position 1 and is read as products.get(0). Its coverPic,
			// which holds the product uid, becomes the extra.
			Intent intent = new Intent(this.activity, CigaProductDetailActivity.class);

			// 列表带有下拉头，位置需减一
			intent.putExtra("cigaProductUid", ((ArticleGroup)activity.products.get(
						position - 1)).getCoverPic());
			
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
		
	}

}
