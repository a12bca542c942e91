/*
 * Shows one cigarette brand, chosen by the "barcode" intent extra: its specs from the local brand
 * database, a like toggle with a count, and a pull-up list of comments. Data comes first from
 * preference caches and then from the server; loadComments, queryBrand and likeCiga hand this
 * activity to callback objects, which is why several fields and methods are package-private.
 * onCreate must bind every view before initData, because the cached paths write into them at once.
 * Back finishes with result code 3 and brand_id -1.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.community.api.CommunityApi;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.adapter.CommunityAdapter;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CigaretteDetail;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CigaretteSpec;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.holder.core.brand.CigaretteBrand;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CigaCommunityActivity extends BaseActivity {

	private LinearLayout likeLayout;
	private ImageView closeButton;
	private ImageView cigaImage;
	ImageView likeIcon;
	TextView likeCountView;
	private TextView nameView;
	private TextView typeView;
	private TextView tarView;
	private TextView nicotineView;
	private TextView coView;
	private TextView smokeLengthView;
	private TextView holderLengthView;
	private TextView boxTypeView;
	private TextView amountView;
	private TextView priceView;

	private TextView typeLabel;
	private TextView tarLabel;
	private TextView nicotineLabel;
	private TextView coLabel;
	private TextView smokeLengthLabel;
	private TextView holderLengthLabel;
	private TextView boxTypeLabel;
	private TextView amountLabel;
	private TextView priceLabel;

	private TextView sendButton;

	PullToRefreshListView listView;
	TextView tipsView;
	EditText chatInput;

	/**
	 * Set from the intent in initData; stays null when the extra is missing, and then queryBrand
	 * is skipped.
	 */
	String barcode = null;
	/**
	 * Created in onCreate, before any request is started.
	 */
	Handler uiHandler = null;
	private CigaretteBrand cigaBrand;

	CommunityAdapter adapter;
	/**
	 * The same list object is handed to the adapter, and showComments passes it again before each
	 * redraw.
	 */
	List comments;

	String draftComment;
	/**
	 * 1 means not liked and 2 liked; likeCiga also treats 0, the value before showCigaInfo gets a
	 * detail, as not liked.
	 */
	int likeState;
	int likeNumber;

	/**
	 * Fills the spec fields from the database entry for the barcode, then sets the like icon and
	 * count from detail or, when detail is null, from the "tempCigaBrandApp" preference stored
	 * under the barcode. With no database entry the spec area is left untouched.
	 */
	void showCigaInfo(CigaretteDetail detail) {
		CigaretteDatabase.getInstance();
		this.cigaBrand = CigaretteDatabase.findCigaretteBrand(this.barcode);
		if (cigaBrand != null) {
			AppUtils.displayPlaceholderImage(RequestParams.buildImageUrl(barcode), cigaImage, R.drawable.cigarette_blank, R.drawable.cigarette_blank);
			// -1 marks a missing value throughout and shows the not-available string instead.
			if (cigaBrand.getAmount() == -1) {
				amountView.setText(this.getResources().getString(R.string.setting_scanresult_null));
			} else {
				amountView.setText(cigaBrand.getAmount() + "");
			}
			boxTypeView.setText(cigaBrand.getBoxType() + "");
			if (cigaBrand.getCo() == -1) {
				coView.setText(this.getResources().getString(R.string.setting_scanresult_null));
			} else {
				// Stored in hundredths and cut by integer division: co 1250 shows "12mg".
				coView.setText(cigaBrand.getCo() / 100 + "mg");
			}
			// The length fields are strings, so the missing marker is compared as "-1".
			if (cigaBrand.getHolderLength().equals("-1")) {
				holderLengthView.setText(this.getResources().getString(R.string.setting_scanresult_null));
			} else {
				holderLengthView.setText(cigaBrand.getHolderLength() + "mm");
			}
			if (cigaBrand.getName().equals("-1")) {
				nameView.setText(this.getResources().getString(R.string.setting_scanresult_null));
			} else {
				nameView.setText(cigaBrand.getName());
			}
			if (cigaBrand.getNicotine() == -1) {
				nicotineView.setText(this.getResources().getString(R.string.setting_scanresult_null));
			} else {
				// Shows one decimal by truncation: nicotine 85 gives 85/100 = 0 and 85%100/10 = 8,
				// so "0.8mg"; the hundredths digit is dropped.
				nicotineView.setText(cigaBrand.getNicotine() / 100 + "." + cigaBrand.getNicotine() % 100 / 10 + "mg");
			}
			if (cigaBrand.getPrice() == -1) {
				priceView.setText(this.getResources().getString(R.string.setting_scanresult_null));
			} else {
				// Same one-decimal truncation: price 1250 shows the money unit followed by "12.5".
				priceView.setText(this.getResources().getString(R.string.common_money_unit) + cigaBrand.getPrice() / 100 + "." + cigaBrand.getPrice() % 100 / 10);
			}
			if (cigaBrand.getSmokeLength().equals("-1")) {
				smokeLengthView.setText(this.getResources().getString(R.string.setting_scanresult_null));
			} else {
				smokeLengthView.setText(cigaBrand.getSmokeLength() + "mm");
			}
			if (cigaBrand.getTar() == -1) {
				tarView.setText(this.getResources().getString(R.string.setting_scanresult_null));
			} else {
				tarView.setText(cigaBrand.getTar() / 100 + "mg");
			}
			typeView.setText(cigaBrand.getType() + "");
		}

		// Of the values parsed from the cache, only likeCount and commentCount are read below.
		if (detail == null) {
			String cacheData = AppUtils.getStringPreference(this, "tempCigaBrandApp", barcode + "", null, Context.MODE_PRIVATE);
			if (cacheData != null) {
				try {
					// A cache that is not valid JSON throws here, before detail is created, so
					// detail stays null and the like area is left as it was.
					JSONObject jObject = new JSONObject(cacheData);
					detail = new CigaretteDetail();
					detail.setStock(jObject.optInt("stock", -1));
					detail.setImageUrl(jObject.optString("imageUrl", "-1"));
					detail.setPackaging(jObject.optInt("boxType", -1));
					detail.setPrice(jObject.optInt("price", -1));
					detail.setFlavor(jObject.optString("flavor", "-1"));
					detail.setOrigin(jObject.optString("origin", "-1"));
					detail.setName(jObject.optString("name", "-1"));
					detail.setNicotine(jObject.optInt("nicotine", -1));
					detail.setLength(jObject.optInt("length", -1));
					detail.setSource(jObject.optString("source", "-1"));
					detail.setFilterType(jObject.optString("filterType", "-1"));
					detail.setTar(jObject.optInt("tar", -1));
					detail.setType(jObject.optInt("type", -1));
					detail.ignoreValue(jObject.optInt("ranking", 1));
					detail.ignoreOtherValue(jObject.optInt("promotion", 1));
					detail.setCommentCount(jObject.optInt("commentCount", 0));
					// A missing "likeCount" defaults to 1, which is shown as not liked below.
					detail.setLikeCount(jObject.optInt("likeCount", 1));

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		if (detail != null) {
			// Liked only when likeCount is 2 and a user is logged in; a cached 2 seen while logged
			// out shows the plain icon with state 1.
			if ((detail.getLikeCount() == 2) && SmokingData.hasUserInfo()) {
				this.likeState = 2;
				likeIcon.setImageResource(R.drawable.common_like_2);
			} else {
				this.likeState = 1;
				likeIcon.setImageResource(R.drawable.common_like);
			}
			// On the cached path this value comes from "commentCount".
			this.likeNumber = detail.getCommentCount();
			likeCountView.setText(detail.getCommentCount() + "");
		}

	}

	/**
	 * Order matters: cached spec and like state, cached comments, a fresh first page of comments,
	 * then the adapter, then the brand query.
	 */
	private void initData() {
		barcode = this.getIntent().getStringExtra("barcode");

		showCigaInfo(null);

		comments = new ArrayList();

		// barcode + "" turns a null barcode into the key "null"; the empty-string default counts
		// as no cache.
		String cachedData = AppUtils.getStringPreference(this, "tempCigaComment", barcode + "", "", Context.MODE_PRIVATE);
		if ((cachedData == null) || cachedData.equals("")) {
			// With no cache the tip stays visible until showComments runs.
			loadComments(0, 20);
		} else {
			// The tip is hidden as soon as a cache exists; even a cache that fails to parse still
			// leads to the fresh load below.
			tipsView.setVisibility(View.GONE);
			try {
				JSONArray jsonArray = new JSONArray(cachedData);

				for (int i = 0; i < jsonArray.length(); i++) {
					CigaretteSpec comment = new CigaretteSpec();
					try {
						// headImg and status are read but not kept.
						jsonArray.getJSONObject(i).optString("headImg", "");
						comment.setTitle(jsonArray.getJSONObject(i).optString("title", ""));
						comment.setLabel(jsonArray.getJSONObject(i).optString("label", ""));
						comment.setYear(jsonArray.getJSONObject(i).optInt("year", 1));
						comment.setRank(jsonArray.getJSONObject(i).optInt("rank", 0));
						jsonArray.getJSONObject(i).optInt("status", 1);
						comment.setUrl(jsonArray.getJSONObject(i).optString("url", ""));
						comment.setCount(jsonArray.getJSONObject(i).optInt("count", 0));
						comments.add(comment);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The server page is requested even when the cache was used, so cached comments are
			// shown first and then updated.
			loadComments(0, 20);
		}
		// Built after parsing, so cached comments appear as soon as the adapter is set.
		adapter = new CommunityAdapter(this, comments);
		listView.setAdapter(adapter);
		if (barcode != null) {
			CommunityApi.queryBrand(this, this.barcode, new DetailCallback(this));
		}

	}

	final void loadComments(int currentPage, int pageSize) {
		// The callback gets the same page and size as the request.
		CommunityApi.requestCommentList(this, this.barcode, currentPage, pageSize, new CommentCallback(this, currentPage, pageSize));
	}

	final void showComments() {
		// An empty list shows the tip text; otherwise the tip is hidden. The list is then rebound
		// and the pull spinner stopped.
		if (comments.size() == 0) {
			tipsView.setText("\u8bc4\u8bba\u4e3a\u7a7a");
		} else {
			tipsView.setVisibility(View.GONE);
		}
		adapter.setItems(comments);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	public final void likeCiga() {
		// Logged-out users get a toast and no request is sent.
		if (!SmokingData.hasUserInfo()) {
			Toast.makeText(this, this.getResources().getString(R.string.common_login_first), Toast.LENGTH_SHORT).show();
			return;
		} else {
			this.showMessage(null, 5000);
		}

		int requestedState = 1;
		// Flips the requested state: 0 or 1 asks for 2, and 2 asks for 1.
		if (this.likeState == 0 || this.likeState == 1) {
			requestedState = 2;
		} else {
			requestedState = 1;
		}
		// likeState is not changed here, so the icon and count change only through LikeCallback.
		AppUtils.getHttpClient(this).post("http://server.example/ch/cigaranking/like_ciga.action", RequestParams.buildBarcodeParams(barcode, requestedState), new LikeCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ciga_community_activity);
		// Created before initData, which starts the first requests.
		uiHandler = new Handler();

		likeLayout = (LinearLayout) this.findViewById(R.id.ciga_community_ll_like);

		listView = (PullToRefreshListView) this.findViewById(R.id.ciga_community_ptrl_content);
		sendButton = (TextView) this.findViewById(R.id.ciga_community_tv_send);
		tipsView = (TextView) this.findViewById(R.id.ciga_community_tv_tips);
		chatInput = (EditText) this.findViewById(R.id.ciga_community_et_chat);
		sendButton.setTypeface(SmokingData.getTypeface());
		tipsView.setTypeface(SmokingData.getTypeface());
		chatInput.setTypeface(SmokingData.getTypeface());

		closeButton = (ImageView) this.findViewById(R.id.ciga_community_iv_close);
		cigaImage = (ImageView) this.findViewById(R.id.ciga_community_iv_img);
		likeIcon = (ImageView) this.findViewById(R.id.ciga_community_iv_like);

		likeCountView = (TextView) this.findViewById(R.id.ciga_community_tv_like);
		nameView = (TextView) this.findViewById(R.id.ciga_community_tv_name);
		typeView = (TextView) this.findViewById(R.id.ciga_community_tv_type);
		tarView = (TextView) this.findViewById(R.id.ciga_community_tv_tar);
		nicotineView = (TextView) this.findViewById(R.id.ciga_community_tv_nicotine);
		coView = (TextView) this.findViewById(R.id.ciga_community_tv_co);
		smokeLengthView = (TextView) this.findViewById(R.id.ciga_community_tv_slength);
		holderLengthView = (TextView) this.findViewById(R.id.ciga_community_tv_hlength);
		boxTypeView = (TextView) this.findViewById(R.id.ciga_community_tv_boxtype);
		amountView = (TextView) this.findViewById(R.id.ciga_community_tv_amout);
		priceView = (TextView) this.findViewById(R.id.ciga_community_tv_price);

		typeLabel = (TextView) this.findViewById(R.id.ciga_community_tv_type_s);
		tarLabel = (TextView) this.findViewById(R.id.ciga_community_tv_tar_s);
		nicotineLabel = (TextView) this.findViewById(R.id.ciga_community_tv_nicotine_s);
		coLabel = (TextView) this.findViewById(R.id.ciga_community_tv_co_s);
		smokeLengthLabel = (TextView) this.findViewById(R.id.ciga_community_tv_slength_s);
		holderLengthLabel = (TextView) this.findViewById(R.id.ciga_community_tv_hlength_s);
		boxTypeLabel = (TextView) this.findViewById(R.id.ciga_community_tv_boxtype_s);
		amountLabel = (TextView) this.findViewById(R.id.ciga_community_tv_amout_s);
		priceLabel = (TextView) this.findViewById(R.id.ciga_community_tv_price_s);

		likeCountView.setTypeface(SmokingData.getTypeface());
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

		typeLabel.setTypeface(SmokingData.getTypeface());
		tarLabel.setTypeface(SmokingData.getTypeface());
		nicotineLabel.setTypeface(SmokingData.getTypeface());
		coLabel.setTypeface(SmokingData.getTypeface());
		smokeLengthLabel.setTypeface(SmokingData.getTypeface());
		holderLengthLabel.setTypeface(SmokingData.getTypeface());
		boxTypeLabel.setTypeface(SmokingData.getTypeface());
		amountLabel.setTypeface(SmokingData.getTypeface());
		priceLabel.setTypeface(SmokingData.getTypeface());

		// Only a pull from the end of the list starts RefreshListener.
		this.listView.setMode(Mode.PULL_FROM_END);
		this.sendButton.setOnClickListener(new SendClickListener(this));
		this.cigaImage.setOnClickListener(new ImageClickListener(this));
		this.closeButton.setOnClickListener(new CloseClickListener(this));
		this.likeLayout.setOnClickListener(new LikeClickListener(this));
		this.listView.setOnRefreshListener(new RefreshListener(this));
		// Runs last because it writes into the views bound above and sets the adapter on listView.
		this.initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		// Back returns result code 3 with brand_id -1 and slides out to the right; any other key
		// gets the default handling.
		case KeyEvent.KEYCODE_BACK:
			Intent data = new Intent();
			data.putExtra("brand_id", -1);
			this.setResult(3, data);
			finish();
			overridePendingTransition(0, R.anim.slide_right_out);
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are passed to the analytics agent alongside the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
