/*
 * Shows the community tab: six menu entries that open other screens and a pull-to-refresh ranking
 * list. On creation it fills rankingItems from a JSON array cached in preferences. Each time the
 * fragment is shown again, DelayedLoadRunnable reloads page 0 after 500 ms. Pull-down runs
 * RefreshTask and pull-up runs LoadMoreTask; each posts to the ranking endpoint with a
 * RankingResponseHandler, which replaces or extends rankingItems, re-caches them and redraws the
 * adapter. These helpers read and write this fragment's rankingItems, refreshListView, tipsView,
 * handler and the paging fields pageIndex, pageSize and loading, where loading true means the last
 * page was reached.
 */
package com.selrorel.cigaretteholder.dazzeon.community;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.CommonWebActivity;
import com.selrorel.cigaretteholder.dazzeon.common.fragment.BaseFragment;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.community.bbs.IdentifyCigaretteActivity;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ProductRecord;
import com.selrorel.cigaretteholder.dazzeon.community.ranking.RankingAdapter;
import com.selrorel.cigaretteholder.dazzeon.history.HistoryActivity;
import com.selrorel.cigaretteholder.dazzeon.main.OnIndexChangeListener;
import com.selrorel.cigaretteholder.dazzeon.moments.MomentsListActivity;
import com.selrorel.cigaretteholder.dazzeon.setting.UserFeedbackActivity;
import com.selrorel.cigaretteholder.dazzeon.zxing.MipcaActivityCapture;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the click listener of all six menu layouts; its OnIndexChangeListener callback acts on
 * codes 999 and 1 only.
 */
public class CommunityFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener,
        OnIndexChangeListener {
    private TextView titleView;
    /**
     * Package-private, like rankingItems, rankingAdapter, tipsView and handler, so the listener,
     * task and handler classes of this package can reach it directly.
     */
    PullToRefreshListView refreshListView;
    private LinearLayout menuLayout1, menuLayout2, menuLayout3, menuLayout4, menuLayout5, menuLayout6;
    private TextView titleView1, titleView2, titleView3, titleView4, titleView5, titleView6;
    private ImageView iconImage;

    /**
     * Stays visible until cached or fetched rows exist; RankingResponseHandler hides it once
     * rankingItems is non-empty.
     */
    TextView tipsView;// 错误提示信息

    RankingAdapter rankingAdapter;
    /**
     * Raw list of ProductRecord. A successful page-0 reload assigns a new ArrayList here, so other
     * code must read this field each time instead of keeping the old list.
     */
    List rankingItems;
    /**
     * Created at the end of onActivityCreated, so onHiddenChanged and LoadMoreTask need that step
     * to have run; runnables posted to it execute on the main thread.
     */
    Handler handler = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.community_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are found through the activity rather than the fragment's own view; this works
        // because onCreateView has already inflated them into the activity's hierarchy, so their
        // ids must not clash with other views there.
        titleView = (TextView) getActivity().findViewById(R.id.community_fragment_tv_title);
        refreshListView = (PullToRefreshListView) getActivity().findViewById(R.id.community_fragment_ptrl_content);
        menuLayout1 = (LinearLayout) getActivity().findViewById(R.id.community_fragment_ll_menu_1);
        menuLayout2 = (LinearLayout) getActivity().findViewById(R.id.community_fragment_ll_menu_2);
        menuLayout3 = (LinearLayout) getActivity().findViewById(R.id.community_fragment_ll_menu_3);
        menuLayout4 = (LinearLayout) getActivity().findViewById(R.id.community_fragment_ll_menu_4);
        menuLayout5 = (LinearLayout) getActivity().findViewById(R.id.community_fragment_ll_menu_5);
        menuLayout6 = (LinearLayout) getActivity().findViewById(R.id.community_fragment_ll_menu_6);
        titleView1 = (TextView) getActivity().findViewById(R.id.community_fragment_tv_title_1);
        titleView2 = (TextView) getActivity().findViewById(R.id.community_fragment_tv_title_2);
        titleView3 = (TextView) getActivity().findViewById(R.id.community_fragment_tv_title_3);
        titleView4 = (TextView) getActivity().findViewById(R.id.community_fragment_tv_title_4);
        titleView5 = (TextView) getActivity().findViewById(R.id.community_fragment_tv_title_5);
        titleView6 = (TextView) getActivity().findViewById(R.id.community_fragment_tv_title_6);
        tipsView = (TextView) getActivity().findViewById(R.id.community_fragment_tv_tips);
        iconImage = (ImageView) getActivity().findViewById(R.id.community_fragment_iv_icon_6);

        titleView.setTypeface(SmokingData.getTypeface());
        titleView.setTypeface(SmokingData.getTypeface());
        titleView1.setTypeface(SmokingData.getTypeface());
        titleView2.setTypeface(SmokingData.getTypeface());
        titleView3.setTypeface(SmokingData.getTypeface());
        titleView4.setTypeface(SmokingData.getTypeface());
        titleView5.setTypeface(SmokingData.getTypeface());
        titleView6.setTypeface(SmokingData.getTypeface());
        tipsView.setTypeface(SmokingData.getTypeface());

        // BOTH enables pull-down and pull-up, which CommunityRefreshListener maps to RefreshTask
        // and LoadMoreTask.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        menuLayout1.setOnClickListener(this);
        menuLayout2.setOnClickListener(this);
        menuLayout3.setOnClickListener(this);
        menuLayout4.setOnClickListener(this);
        menuLayout5.setOnClickListener(this);
        menuLayout6.setOnClickListener(this);

        refreshListView.setOnItemClickListener(new CommunityItemClickListener(this));
        refreshListView.setOnRefreshListener(new CommunityRefreshListener(this));

        rankingItems = new ArrayList();

        // 取本地排行信息
        String localInfo = AppUtils.getStringPreference(getActivity(), "tempCigaRanking", "info", "", Context.MODE_PRIVATE);
        // An empty default means nothing was cached. The tip view is hidden as soon as a cached
        // string exists, even if that string parses into zero rows.
        if (localInfo != null && !localInfo.equals("")) {
            tipsView.setVisibility(View.GONE);
            try {
                // A string that is not a JSON array ends in the outer catch and leaves the list
                // empty. An element that is not an object is skipped by the inner catch, and the
                // rest are still added.
                JSONArray rankinfoArray = new JSONArray(localInfo);
                for (int i = 0; i < rankinfoArray.length(); i++) {
                    ProductRecord productRecord = new ProductRecord();
                    try {
                        // Missing fields fall back to "-1" for brand and model and to 0 for height
                        // and width.
                        productRecord.setBrand(rankinfoArray.getJSONObject(i).optString("brand", "-1"));
                        productRecord.setModel(rankinfoArray.getJSONObject(i).optString("model", "-1"));
                        productRecord.setHeight(rankinfoArray.getJSONObject(i).optInt("height", 0));
                        productRecord.setWidth(rankinfoArray.getJSONObject(i).optInt("width", 0));
                        rankinfoArray.getJSONObject(i).optInt("rankin", 0);
                        rankinfoArray.getJSONObject(i).optInt("status", 0);
                        rankingItems.add(productRecord);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        rankingAdapter = new RankingAdapter(getActivity(), rankingItems);
        // Rows parsed from the cache appear at once, before any network reply.
        refreshListView.setAdapter(rankingAdapter);// 填充数据

        // The icon is set only when SmokingData reports Chinese; otherwise the layout's image
        // stays.
        if (SmokingData.isZhLanguage(getActivity())) {
            com.holder.core.brand.CigaretteBrand brand = SmokingData.getSelectedBrand(getActivity());
            if (brand != null) {
                // The URL is built from the selected brand's barcode. With no selected brand, the
                // blank cigarette image is set directly instead.
                AppUtils.displayPlaceholderImage(RequestParams.buildImageUrl(brand.getBarcode()), iconImage,
                        R.drawable.cigarette_blank, R.drawable.cigarette_blank);
            } else {
                iconImage.setImageResource(R.drawable.cigarette_blank);
            }
        }
        handler = new Handler();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Android calls this only when a transaction shows or hides the fragment, not when it is first
     * added, so the delayed reload below runs only after a hide and a later show. Each show queues
     * its own runnable.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 如果界面可见，延时0.5s加载数据
            handler.postDelayed(new DelayedLoadRunnable(this), 500L);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false means no touch event is consumed here.
        return false;
    }

    /**
     * Builds one Intent per click, and the clicked menu id picks the target screen. An id not
     * listed starts nothing.
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.community_fragment_ll_menu_1:
                i.setClass(getActivity(), HistoryActivity.class);
                getActivity().startActivity(i);
                // overridePendingTransition must follow startActivity to set the animation for
                // that start.
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
                break;
            case R.id.community_fragment_ll_menu_2:
                i.setClass(getActivity(), MomentsListActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
                break;
            case R.id.community_fragment_ll_menu_3:
                i.setClass(getActivity(), UserFeedbackActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
                break;
            case R.id.community_fragment_ll_menu_4:
                i.setClass(getActivity(), CommonWebActivity.class);
                // The agency page URL depends on the app language, and this entry slides up from
                // the bottom unlike the others.
                if (SmokingData.isZhLanguage(getActivity())) {
                    i.putExtra("url", "http://www.vendor.example/app_agency.html");
                } else {
                    i.putExtra("url", "http://www.vendor.example/en/app_agency.html");
                }
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
                break;
            case R.id.community_fragment_ll_menu_5:
                i.setClass(getActivity(), IdentifyCigaretteActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
                break;
            case R.id.community_fragment_ll_menu_6:
                i.setClass(getActivity(), MipcaActivityCapture.class);
                // CLEAR_TOP closes any activities above an existing scanner instance in the task
                // rather than stacking another on top.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Because the activity, not the fragment, starts the scanner, the result for
                // request code 2 goes to the host activity's onActivityResult.
                getActivity().startActivityForResult(i, 2);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
                break;
        }
    }

    /**
     * Code 999 redraws the list from the current rankingItems and refreshes the brand icon as
     * onActivityCreated does. Code 1 only logs, and any other code is ignored.
     */
    @Override
    public void onIndexChanged(int index) {
        switch (index) {
        case 999:
            rankingAdapter.notifyDataSetChanged();
            if (SmokingData.isZhLanguage(getActivity())) {
                com.holder.core.brand.CigaretteBrand brand = SmokingData.getSelectedBrand(getActivity());
                if (brand != null) {
                    AppUtils.displayPlaceholderImage(RequestParams.buildImageUrl(brand.getBarcode()), iconImage,
                            R.drawable.cigarette_blank, R.drawable.cigarette_blank);
                } else {
                    iconImage.setImageResource(R.drawable.cigarette_blank);
                }
            }
            break;
        case 1:
            AppUtils.logInfo("更新界面信息");
            break;
        default:
            break;
        }
    }

}
