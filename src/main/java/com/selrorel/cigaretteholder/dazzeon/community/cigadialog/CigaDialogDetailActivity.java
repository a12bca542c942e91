/*
 * Shows one article's cached HTML in a WebView inside a pull-to-refresh scroll view, with a
 * discussion count, a chat input and buttons for back, comments and sharing. onCreate binds and
 * styles the views and attaches listener objects that each receive this activity. It then parses
 * the cached JSON object for the intent's articleUid into an ArticleInfo, shows the commentNum
 * extra as the count and loads the article content into the WebView. When no valid cache exists,
 * the WebView is given the null content of a fresh ArticleInfo.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleInfo;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class CigaDialogDetailActivity extends BaseActivity {

    // Layout

    /**
     * web for content
     */
    private WebView webView;

    /**
     * button for discuss - to open list
     */
    TextView discussView;

    /**
     * title
     */
    private TextView titleView;

    /**
     * send chat button
     */
    private TextView sendView;

    /**
     * empty comment tips
     */
    private TextView tipsView;

    /**
     * back button
     */
    private ImageView backView;

    /**
     * open comment button
     */
    private ImageView discussIcon;

    /**
     * share button
     */
    private ImageView shareView;

    /**
     * chat input filed
     */
    EditText chatInput;

    /**
     * refresh view
     */
    private PullToRefreshScrollView scrollView;

    // Data

    /**
     * comment number
     */
    int commentNum = 0;

    /**
     * Cigarette Article Info
     */
    ArticleInfo articleInfo;

    /**
     * Cigarette Article Uid
     */
    String articleUid;

    /**
     * Pending text
     */
    String pendingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identify_detail_activity);

        new Handler();
        webView = (WebView) findViewById(R.id.identify_detail_activity_wv_content);
        discussView = (TextView) findViewById(R.id.identify_detail_activity_tv_discuss);
        titleView = (TextView) findViewById(R.id.identify_detail_activity_tv_title);
        sendView = (TextView) findViewById(R.id.identify_detail_activity_tv_send);
        tipsView = (TextView) findViewById(R.id.identify_detail_activity_tv_tips);
        backView = (ImageView) findViewById(R.id.common_iv_back);
        discussIcon = (ImageView) findViewById(R.id.identify_detail_activity_iv_discuss);
        shareView = (ImageView) findViewById(R.id.identify_detail_activity_iv_share);
        shareView.setVisibility(View.INVISIBLE); // invisible share button.
        chatInput = (EditText) findViewById(R.id.identify_detail_activity_et_chat);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.identify_detail_activity_ptrl_content);

        discussView.setTypeface(SmokingData.getTypeface());
        titleView.setTypeface(SmokingData.getTypeface());
        sendView.setTypeface(SmokingData.getTypeface());
        tipsView.setTypeface(SmokingData.getTypeface());
        chatInput.setTypeface(SmokingData.getTypeface());

        backView.setOnClickListener(new DetailBackClickListener(this));

        // The icon and the count text each get their own DetailOpenCommentsListener, so a tap on
        // either runs the same listener code.
        discussIcon.setOnClickListener(new DetailOpenCommentsListener(this));

        discussView.setOnClickListener(new DetailOpenCommentsListener(this));

        // The listener is attached even though the view was made INVISIBLE above. An INVISIBLE
        // view keeps its layout space but takes no touches until it is made visible.
        shareView.setOnClickListener(new DetailUnderDevelopmentListener(this));

        sendView.setOnClickListener(new DetailCommentSubmitListener(this));

        scrollView.setOnRefreshListener(new DetailRefreshListener(this));

        // Get detail

        // Get intent uid
        Intent intent = getIntent();
        // A missing extra yields null, which the concatenation below turns into the key "null".
        articleUid = intent.getStringExtra("articleUid");
        // Starts as an ArticleInfo with every field null and is replaced only when the cache
        // parses fully.
        articleInfo = new ArticleInfo();

        // Load cached article...
        String strInfo = AppUtils.getStringPreference(this, "tempCigaDialogDetail", articleUid + "", "", Context.MODE_PRIVATE);
        // A null or "" value means no cached article, and tipsView then stays visible.
        if (strInfo != null && !strInfo.equals("")) {
            // The tip is hidden before parsing, so invalid cached JSON leaves it hidden while the
            // empty ArticleInfo stays in place.
            tipsView.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(strInfo);
                // The inner catch takes any Exception, not only JSONException, so no failure while
                // filling the fields escapes onCreate.
                try {
                    ArticleInfo info = new ArticleInfo();

                    // Missing text fields become the string "-1". An article without
                    // content therefore shows the text -1 in the WebView.
                    info.setContent(jsonObject.optString("content", "-1"));
                    jsonObject.optString("author", "-1");

                    // commentNum defaults to 0 and is stored on the ArticleInfo, but the count
                    // displayed below comes from the intent extra instead.
                    info.setCommentNum(jsonObject.optInt("commentNum", 0));
                    info.setAuthor(jsonObject.optString("author", "-1"));
                    jsonObject.optInt("issueDate", 0);
                    jsonObject.optInt("ranking", 0);

                    info.setSource(jsonObject.optString("source", "-1"));
                    jsonObject.optInt("status", 1);
                    info.setSubtitle(jsonObject.optString("subtitle", "-1"));

                    jsonObject.optInt("tag", 1);
                    info.setTitle(jsonObject.optString("title", "-1"));
                    info.setUid(jsonObject.optString("uid", "-1"));

                    // Assigned only after every field is read, so a failure partway through keeps
                    // the empty ArticleInfo from before.
                    articleInfo = info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Set UI
        commentNum = Integer.parseInt(getIntent().getStringExtra("commentNum"));
        // The shown count is the intent's commentNum string, not the cached value.
        // Integer.parseInt needs the caller to pass a decimal string such as "12"; a missing or
        // non-numeric extra makes onCreate throw NumberFormatException.
        discussView.setText(commentNum + "");

        WebSettings webSetting = webView.getSettings();
        // With JavaScript enabled, scripts inside the cached HTML run when the page loads.
        // LOAD_NO_CACHE makes the WebView skip its HTTP cache for any resources the HTML
        // references.
        webSetting.setJavaScriptEnabled(true); // open JavaScript
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); // no cache

        // A WebChromeClient lets JavaScript alert dialogs appear, which a WebView without one does
        // not show.
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // With a null base URL the page loads as about:blank, so relative links in the HTML have
        // nothing to resolve against. The content is treated as text/html in UTF-8.
        webView.loadDataWithBaseURL(null, articleInfo.getContent(), "text/html", "utf-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Finishes with no enter animation and slide_right_out as the exit animation.
            // Returning true consumes the key, and other keys go to super.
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
        // The MobclickAgent calls stay paired with this activity's onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
