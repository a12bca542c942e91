/*
 * Lists cached articles in a pull-to-refresh list under a fixed Chinese title. onCreate binds and
 * styles the views and attaches back, item-click and refresh listeners that each receive this
 * activity. It then calls loadArticles, which reads the cached JSON array stored under the key
 * "list", turns each object into an ArticleInfo and hands the list to a CigaretteListAdapter. The
 * articles field is package-private, so other classes in this package can read the loaded list
 * through the activity. The back key finishes with the slide_right_out exit animation.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.community.cigadialog.adapter.CigaretteListAdapter;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CigaDialogListActivity extends BaseActivity {

    // Layout

    /**
     * title
     */
    private TextView titleView;

    /**
     * back button
     */
    private ImageView backView;

    /**
     * refresh list
     */
    private PullToRefreshListView listView;

    /**
     * empty tips text
     */
    private TextView tipsView;

    // Data

    /**
     * article list
     */
    List articles;

    /**
     * adapter
     */
    private CigaretteListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identify_cigarette_activity);

        new Handler();

        tipsView = (TextView) findViewById(R.id.identify_cigarette_activity_tv_tips);
        titleView = (TextView) findViewById(R.id.identify_cigarette_activity_tv_title);
        titleView.setText("对话烟草");
        backView = (ImageView) findViewById(R.id.common_iv_back);
        listView = (PullToRefreshListView) findViewById(R.id.identify_cigarette_activity_ptrl_content);

        titleView.setTypeface(SmokingData.getTypeface());
        tipsView.setTypeface(SmokingData.getTypeface());
        // Mode.BOTH allows pulling from the top and from the bottom, so the refresh listener can
        // fire from either end.
        listView.setMode(Mode.BOTH);

        backView.setOnClickListener(new ListBackClickListener(this));

        listView.setOnItemClickListener(new ListItemClickListener(this));

        listView.setOnRefreshListener(new ListRefreshListener(this));

        // Get article list.
        loadArticles();
    }

    /**
     * Load articles
     *
     */
    @SuppressWarnings("unchecked")
    private void loadArticles() {
        // Create and prepare articles container
        articles = new ArrayList();

        // Load cached articles...
        String strInfo = AppUtils.getStringPreference(this, "tempCigaDialogList", "list", "", Context.MODE_PRIVATE);
        // Both null and "" mean nothing is cached, so tipsView stays visible over an empty list.
        if (strInfo != null && !strInfo.equals("")) {
            // The tip is hidden before parsing, so a cached string that is not a valid JSON array
            // leaves an empty list with no tip.
            tipsView.setVisibility(View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(strInfo);
                // Each ArticleInfo is added only after all its fields are read. An element that is
                // not a JSON object throws inside the inner try and is skipped. For example, a
                // three-element array whose middle entry is a string gives two articles.
                for (int i = 0; i < jsonArray.length(); i++) {
                    ArticleInfo info = new ArticleInfo();
                    try {

                        jsonArray.getJSONObject(i).optString("author", "-1");

                        // Missing numbers default to 0 and missing strings to "-1". No content key
                        // is read here, so list entries keep null content.
                        info.setCommentNum(jsonArray.getJSONObject(i).optInt("commentNum", 0));
                        info.setAuthor(jsonArray.getJSONObject(i).optString("coverPic", "-1"));
                        jsonArray.getJSONObject(i).optInt("issueDate", 0);

                        jsonArray.getJSONObject(i).optInt("ranking", 0);
                        info.setSource(jsonArray.getJSONObject(i).optString("source", "-1"));
                        jsonArray.getJSONObject(i).optInt("status", 1);
                        info.setSubtitle(jsonArray.getJSONObject(i).optString("subtitle", "-1"));

                        jsonArray.getJSONObject(i).optInt("tag", 1);
                        info.setTitle(jsonArray.getJSONObject(i).optString("title", "-1"));
                        info.setUid(jsonArray.getJSONObject(i).optString("uid", "-1"));

                        articles.add(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The adapter is set even when the list is empty, so the list view always has one.
        adapter = new CigaretteListAdapter(this, articles);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Finishes with no enter animation and slide_right_out as the exit. Returning true
            // consumes the key.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(0, R.anim.slide_right_out);
                return true;
        }
        return super.onKeyDown(keyCode, event);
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
