/*
 * Opens CigaCommunityActivity for a tapped ranking row and passes that row's barcode.
 */
package com.selrorel.cigaretteholder.dazzeon.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.CigaCommunityActivity;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ProductRecord;

/**
 * ListView Item点击事件监听器
 * 
 */
final class CommunityItemClickListener implements AdapterView.OnItemClickListener {
    private CommunityFragment fragment;

    CommunityItemClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.fragment.getActivity(), CigaCommunityActivity.class);
        Bundle bundle = new Bundle();
        // Position counts the pull-to-refresh header as row 0, so tapping position 1 reads
        // rankingItems[0]. The model is sent as "barcode" because RankingResponseHandler stores
        // the barcode there.
        bundle.putString("barcode", ((ProductRecord) this.fragment.rankingItems.get(position - 1)).getModel());
        intent.putExtras(bundle);
        // Request code 1 returns its result to the host activity, not to this fragment.
        this.fragment.getActivity().startActivityForResult(intent, 1);
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
    }
}
