/*
 * Shows one article's comments from a locally cached JSON array in a pull-to-refresh list, with a
 * chat input and a send button. onCreate binds the views, applies the shared typeface and attaches
 * listener objects that each receive this activity. It then calls loadComments, which reads the
 * cached string for the intent's articleUid, turns each JSON object into a CommentInfo and hands
 * the list to a CommentListAdapter. The fields that are not private can be reached by those
 * listener classes through the instance they get. The back button and the back key both finish
 * with the slide_right_out exit animation.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.community.cigadialog.adapter.CommentListAdapter;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CommentInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CigaDialogCommentActivity extends BaseActivity {

    // Layout

    /**
     * title
     */
    private TextView titleView;

    /**
     * send chat button
     */
    private TextView sendView;

    /**
     * comment list
     */
    PullToRefreshListView listView;

    /**
     * empty comment tips
     */
    private TextView tipsView;

    /**
     * chat input filed
     */
    EditText chatInput;

    /**
     * back button
     */
    private ImageView backView;

    // Data

    /**
     * CigaDialog comment list
     */
    List comments;

    /**
     * Cigarette article's uid
     */
    String articleUid;

    /**
     * Comment list adapter
     */
    CommentListAdapter adapter;

    String draftText;

    /**
     * Created in onCreate, so it is null before onCreate runs and is bound to the main thread's
     * looper afterwards.
     */
    Handler handler = null;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identify_discuss_activity);
        handler = new Handler();

        titleView = (TextView) findViewById(R.id.identify_discuss_activity_tv_title);
        sendView = (TextView) findViewById(R.id.identify_discuss_activity_tv_send);
        tipsView = (TextView) findViewById(R.id.identify_discuss_activity_tv_tips);
        chatInput = (EditText) findViewById(R.id.identify_discuss_activity_et_chat);
        backView = (ImageView) findViewById(R.id.common_iv_back);
        listView = (PullToRefreshListView) findViewById(R.id.identify_discuss_activity_ptrl_content);

        titleView.setTypeface(SmokingData.getTypeface());
        sendView.setTypeface(SmokingData.getTypeface());
        tipsView.setTypeface(SmokingData.getTypeface());
        chatInput.setTypeface(SmokingData.getTypeface());
        // Mode.BOTH lets the list be pulled from the top and from the bottom, so the refresh
        // listener can fire from either end.
        listView.setMode(Mode.BOTH);

        backView.setOnClickListener(new BackClickListener(this));

        listView.setOnItemClickListener(new ItemClickListener(this));

        sendView.setOnClickListener(new CommentSubmitListener(this));

        listView.setOnRefreshListener(new CommentRefreshListener(this));

        // 加载评论列表
        loadComments();
    }

    /**
     * 本地化加载评论列表
     *
     */
    @SuppressWarnings("unchecked")
    private void loadComments() {

        // getStringExtra returns null when the caller left out articleUid, and the concatenation
        // below then turns it into the key "null", so the lookup still runs.
        articleUid = getIntent().getStringExtra("articleUid");
        comments = new ArrayList();

        // Load cached comments...
        String strInfo = AppUtils.getStringPreference(this, "tempCigaDialogComment", articleUid + "", "", Context.MODE_PRIVATE);

        // Both null and "" count as no cache, which leaves tipsView visible over an empty list.
        if (strInfo != null && !strInfo.equals("")) {
            // The tip is hidden before parsing starts, so a cached string that is not valid JSON
            // ends with an empty list and no tip.
            tipsView.setVisibility(View.GONE);

            try {
                JSONArray jsonArray = new JSONArray(strInfo);
                // Each element is parsed in its own try, so a bad element is skipped and the rest
                // still load. For example, [{...}, 5, {...}] yields two comments, because
                // getJSONObject throws on the number.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        CommentInfo info = new CommentInfo();

                        // The opt getters do not throw for missing keys. A comment without isLike
                        // gets 1, one without likeCount or updateTime gets 0, and missing strings
                        // become "".
                        info.setNickName(jsonArray.getJSONObject(i).optString("nickName", ""));
                        info.setContent(jsonArray.getJSONObject(i).optString("content", ""));
                        info.setIsLike(jsonArray.getJSONObject(i).optInt("isLike", 1));
                        info.setLikeCount(jsonArray.getJSONObject(i).optInt("likeCount", 0));

                        jsonArray.getJSONObject(i).optInt("status", 1);
                        info.setUid(jsonArray.getJSONObject(i).optString("uid", ""));
                        info.setUpdateTime(jsonArray.getJSONObject(i).optInt("updateTime", 0));

                        // The add comes last, so an element that throws partway through adds
                        // nothing.
                        comments.add(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Prepare and fill the adapter.
        adapter = new CommentListAdapter(this, comments);
        // The adapter is set even when the list is empty, so the pull-to-refresh view always has
        // one.
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Mirrors BackClickListener by finishing with slide_right_out. Returning true consumes
            // the key, so the default back handling does not run as well; other keys go to super.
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
        // The MobclickAgent pause and resume calls are kept paired with the activity's own onPause
        // and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
