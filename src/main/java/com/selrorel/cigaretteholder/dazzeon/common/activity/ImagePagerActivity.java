/*
 * Builds a full-screen pager of images. onCreate reads the "uris" string list from the launching
 * intent and makes one ImageView per URL. Each view gets click and touch listeners, and
 * AppUtils.displayImage starts loading its image. The finished list then goes to
 * ImagePagerAdapter.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.activity.adapter.ImagePagerAdapter;

import java.util.ArrayList;

/**
 * Photo pager: one page per URL of the "uris" extra, each image loaded from its URL. A tap on a
 * page closes the pager.
 */
public class ImagePagerActivity extends Activity {

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_imagepager);

		viewPager = (ViewPager) findViewById(R.id.common_imagepager_vp);

		ArrayList<String> uris = getIntent().getStringArrayListExtra("uris");
		ArrayList<ImageView> pages = new ArrayList<ImageView>();
		// The loop has no null check, so the launching intent must carry a "uris" list; an empty
		// list gives a pager with no pages.
		for (String uri : uris) {
			ImageView imageView = new ImageView(this);
			// 关闭的
			imageView.setOnClickListener(new ImagePagerCloseListener(this));
			imageView.setOnTouchListener(new ImagePagerTouchListener(this));
			AppUtils.displayImage(uri, imageView);
			pages.add(imageView);
		}
		viewPager.setAdapter(new ImagePagerAdapter(pages));
	}
}
