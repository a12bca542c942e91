/*
 * Shows the specification of the cigarette whose barcode comes in the launching intent. The data
 * comes from the local CigaretteDatabase if present; otherwise a CommunityApi query is sent and
 * the reply goes to DetailRequestCallback. The buttons are handled by separate listener classes
 * that receive this activity and read its package-visible barcode and cigarette fields. Leaving by
 * the back key returns result code 3 with brand_id -1. MobclickAgent is told of each pause and
 * resume.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.community.api.CommunityApi;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.holder.core.brand.CigaretteBrand;
import com.umeng.analytics.MobclickAgent;

public class CigaDetailActivity extends BaseActivity {

	// view
	private TextView nameView, tarView, amountView, priceView, holderLengthView, coView, nicotineView, smokeLengthView,
			boxTypeView, submitView, collectView, likeView, typeView;
	// label
	private TextView tarLabel, amountLabel, priceLabel, holderLengthLabel, coLabel, nicotineLabel, smokeLengthLabel,
			boxTypeLabel, typeLabel;
	private ImageView closeView, imageView;

	/**
	 * Null when the barcode is not in the local database, and also before loadCigarette runs;
	 * DetailSetCommonClickListener checks for null before using it.
	 */
	CigaretteBrand cigarette;
	/**
	 * Copied from the "barcode" intent extra, so it is null when the extra is missing;
	 * DetailSetCommonClickListener tests it before saving anything.
	 */
	String barcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_scanresult);

		closeView = (ImageView) findViewById(R.id.setting_scanresult_iv_close);
		imageView = (ImageView) findViewById(R.id.setting_scanresult_iv_img);
		nameView = (TextView) findViewById(R.id.setting_scanresult_tv_name);
		typeView = (TextView) findViewById(R.id.setting_scanresult_tv_type);
		tarView = (TextView) findViewById(R.id.setting_scanresult_tv_tar);
		nicotineView = (TextView) findViewById(R.id.setting_scanresult_tv_nicotine);
		coView = (TextView) findViewById(R.id.setting_scanresult_tv_co);
		smokeLengthView = (TextView) findViewById(R.id.setting_scanresult_tv_slength);
		holderLengthView = (TextView) findViewById(R.id.setting_scanresult_tv_hlength);
		boxTypeView = (TextView) findViewById(R.id.setting_scanresult_tv_boxtype);
		amountView = (TextView) findViewById(R.id.setting_scanresult_tv_amout);
		priceView = (TextView) findViewById(R.id.setting_scanresult_tv_price);
		submitView = (TextView) findViewById(R.id.setting_scanresult_tv_submit);
		collectView = (TextView) findViewById(R.id.setting_scanresult_tv_collect);
		likeView = (TextView) findViewById(R.id.setting_scanresult_tv_like);

		typeLabel = (TextView) findViewById(R.id.setting_scanresult_tv_type_s);
		tarLabel = (TextView) findViewById(R.id.setting_scanresult_tv_tar_s);
		nicotineLabel = (TextView) findViewById(R.id.setting_scanresult_tv_nicotine_s);
		coLabel = (TextView) findViewById(R.id.setting_scanresult_tv_co_s);
		smokeLengthLabel = (TextView) findViewById(R.id.setting_scanresult_tv_slength_s);
		holderLengthLabel = (TextView) findViewById(R.id.setting_scanresult_tv_hlength_s);
		boxTypeLabel = (TextView) findViewById(R.id.setting_scanresult_tv_boxtype_s);
		amountLabel = (TextView) findViewById(R.id.setting_scanresult_tv_amout_s);
		priceLabel = (TextView) findViewById(R.id.setting_scanresult_tv_price_s);

		// The same SmokingData typeface goes on every value and label TextView; the two ImageViews
		// get none.
		nameView.setTypeface(SmokingData.getTypeface());
		typeView.setTypeface(SmokingData.getTypeface());
		tarView.setTypeface(SmokingData.getTypeface());
		nicotineView.setTypeface(SmokingData.getTypeface());
		coView.setTypeface(SmokingData.getTypeface());
		smokeLengthView.setTypeface(SmokingData.getTypeface());
		holderLengthView.setTypeface(SmokingData.getTypeface());
		boxTypeView.setTypeface(SmokingData.getTypeface());
		amountView.setTypeface(SmokingData.getTypeface());
		priceView.setTypeface(SmokingData.getTypeface());
		submitView.setTypeface(SmokingData.getTypeface());
		collectView.setTypeface(SmokingData.getTypeface());
		likeView.setTypeface(SmokingData.getTypeface());

		typeLabel.setTypeface(SmokingData.getTypeface());
		tarLabel.setTypeface(SmokingData.getTypeface());
		nicotineLabel.setTypeface(SmokingData.getTypeface());
		coLabel.setTypeface(SmokingData.getTypeface());
		smokeLengthLabel.setTypeface(SmokingData.getTypeface());
		holderLengthLabel.setTypeface(SmokingData.getTypeface());
		boxTypeLabel.setTypeface(SmokingData.getTypeface());
		amountLabel.setTypeface(SmokingData.getTypeface());
		priceLabel.setTypeface(SmokingData.getTypeface());
		
		// DetailImageClickListener ignores the activity it is given. The other four listeners use
		// it to finish the activity, update data or open another screen.
		imageView.setOnClickListener(new DetailImageClickListener(this));
		closeView.setOnClickListener(new DetailCloseClickListener(this));
		submitView.setOnClickListener(new DetailSetCommonClickListener(this));
		collectView.setOnClickListener(new AddBrandClickListener(this));
		likeView.setOnClickListener(new OpenCommunityClickListener(this));
		// Runs last because loadCigarette writes into the views found above.
		loadCigarette();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish in super does not run as
		// well. The caller sees result 3 with brand_id -1, the same as the close button gives.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent in = new Intent();
			in.putExtra("brand_id", -1);
			setResult(3, in);
			finish();
			// Called right after finish, this gives a slide-out-right exit animation and no enter
			// animation.
			overridePendingTransition(0, R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void loadCigarette() {
		barcode = getIntent().getStringExtra("barcode");
		CigaretteDatabase.getInstance();
		cigarette = CigaretteDatabase.findCigaretteBrand(barcode);
		if (cigarette != null) {
			// The image URL is built from the barcode alone. The cigarette_blank drawable is
			// passed for both drawable arguments.
			AppUtils.displayPlaceholderImage(RequestParams.buildImageUrl(barcode), imageView,
					R.drawable.cigarette_blank, R.drawable.cigarette_blank);
			// A value of -1 marks a missing field, and the setting_scanresult_null string is shown
			// in its place. Each field below repeats this check.
			if (cigarette.getAmount() == -1) {
				amountView.setText(getResources().getString(R.string.setting_scanresult_null));
			} else {
				amountView.setText(cigarette.getAmount() + "");
			}
			// Box type and type are shown as they are, with no -1 check.
			boxTypeView.setText(cigarette.getBoxType() + "");
			if (cigarette.getCo() == -1) {
				coView.setText(getResources().getString(R.string.setting_scanresult_null));
			} else {
				// The value is held in hundredths of a milligram, and integer division drops the
				// rest: 1250 shows as "12mg".
				coView.setText((cigarette.getCo() / 100) + "mg");
			}
			// Holder and smoke lengths are strings, so the missing marker is compared as the text
			// "-1".
			if (cigarette.getHolderLength().equals("-1")) {
				holderLengthView.setText(getResources().getString(R.string.setting_scanresult_null));
			} else {
				holderLengthView.setText(cigarette.getHolderLength() + "mm");
			}
			if (cigarette.getName().equals("-1")) {
				nameView.setText(getResources().getString(R.string.setting_scanresult_null));
			} else {
				nameView.setText(cigarette.getName());
			}
			if (cigarette.getNicotine() == -1) {
				nicotineView.setText(getResources().getString(R.string.setting_scanresult_null));
			} else {
				// Keeps one decimal digit by truncating: 85 gives 85/100 = 0 and (85%100)/10 = 8,
				// so it shows "0.8mg". The second digit is dropped, not rounded.
				nicotineView.setText((cigarette.getNicotine() / 100) + "." + ((cigarette.getNicotine() % 100) / 10)
						+ "mg");
			}
			if (cigarette.getPrice() == -1) {
				priceView.setText(getResources().getString(R.string.setting_scanresult_null));
			} else {
				// Same hundredths scheme with the money-unit prefix: 1550 gives 15 and
				// (1550%100)/10 = 5, so it shows the unit followed by "15.5".
				priceView.setText(getResources().getString(R.string.common_money_unit) + (cigarette.getPrice() / 100)
						+ "." + ((cigarette.getPrice() % 100) / 10));
			}
			if (cigarette.getSmokeLength().equals("-1")) {
				smokeLengthView.setText(getResources().getString(R.string.setting_scanresult_null));
			} else {
				smokeLengthView.setText(cigarette.getSmokeLength() + "mm");
			}
			if (cigarette.getTar() == -1) {
				tarView.setText(getResources().getString(R.string.setting_scanresult_null));
			} else {
				// Like CO, the fraction is dropped: 1100 shows as "11mg".
				tarView.setText((cigarette.getTar() / 100) + "mg");
			}
			typeView.setText(cigarette.getType() + "");
		} else {
			// Only on a local miss; the views keep their layout defaults until the callback fills
			// them.
			CommunityApi.queryBrand(this, barcode, new DetailRequestCallback(this));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
