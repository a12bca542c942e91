/*
 * Shows the comments for one moment, chosen by the momentsUid intent extra. On create it binds the
 * views and listeners, fills the list from a JSON array cached in preferences, and then asks
 * MomentsApi for page 0 through DetailLoadCallback. The package-level fields and static helpers
 * are reachable from the other classes in the package. showComments redraws the list from the
 * shared comments field and ends the refresh.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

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
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsApi;
import com.selrorel.cigaretteholder.dazzeon.moments.adapter.CommentAdapter;
import com.selrorel.cigaretteholder.dazzeon.moments.model.ProductInfo;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MomentsDetailActivity extends BaseActivity
{
  private ImageView backButton;
  CommentAdapter commentAdapter;
  EditText inputEdit;
  PullToRefreshListView listView;
  List comments;
  TextView emptyView;
  String draftText;
  Handler handler = null;
  String momentsUid;
  private TextView sendView;
  private TextView titleView;

  private void loadCachedComments()
  {
    // The uid is used both as the cache key and as the request id; a missing extra makes both the
    // string "null" through the "" + concatenation.
    this.momentsUid = getIntent().getStringExtra("momentsUid");
    // The list is created before parsing, so the adapter always gets a list, which is empty when
    // the cache is missing or unreadable.
    this.comments = new ArrayList();
    // The cached JSON array is read from the tempMomentsDetail preferences under this moment's
    // uid, with an empty string as the default.
    String str = AppUtils.getStringPreference(this, "tempMomentsDetail", "" + this.momentsUid, "", Context.MODE_PRIVATE);
    if ((str != null) && (!str.equals("")))
    {
      // A cached copy exists, so the tip is hidden before the network request is even sent.
      this.emptyView.setVisibility(View.GONE);
      try
      {
        JSONArray jsonArray = new JSONArray(str);
        for (int i = 0; i < jsonArray.length(); i++)
        {
          ProductInfo comment = new ProductInfo();
          // This inner catch skips one bad entry and keeps parsing the rest; the outer catch
          // covers a string that is not a JSON array, which leaves the list empty.
          try
          {
            comment.setBrand(jsonArray.getJSONObject(i).optString("brand", ""));
            comment.setName(jsonArray.getJSONObject(i).optString("name", ""));
            comment.setImageUrl(jsonArray.getJSONObject(i).optString("imageUrl", ""));
            // Missing fields fall back to defaults: quantity becomes 1, tarLevel and rating
            // become 0, and strings become empty.
            comment.setQuantity(jsonArray.getJSONObject(i).optInt("quantity", 1));
            comment.setTarLevel(jsonArray.getJSONObject(i).optInt("tarLevel", 0));
            jsonArray.getJSONObject(i).optString("locAddr", "");
            comment.setDescription(jsonArray.getJSONObject(i).optString("description", ""));
            comment.setRating(jsonArray.getJSONObject(i).optInt("rating", 0));
            this.comments.add(comment);
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // Page 0 is always requested, whether or not the cache had data.
    loadComments(0);
    // The adapter wraps the same list object that the cache filled.
    this.commentAdapter = new CommentAdapter(this, this.comments);
    this.listView.setAdapter(this.commentAdapter);
  }

  private void loadComments(int page)
  {
    // Results go to a DetailLoadCallback that is told which page it is for.
    MomentsApi.getCommentList(this, "" + this.momentsUid, page, new DetailLoadCallback(this, page));
  }

  /**
   * Package-level entry point to the private loadComments.
   */
  static void requestComments(MomentsDetailActivity activity, int page)
  {
    activity.loadComments(page);
  }

  // Shows the loaded comments and ends the pull-to-refresh.
  static void showComments(MomentsDetailActivity activity)
  {
    // An empty list changes only the tip text and leaves its visibility as it was; any comment
    // hides the tip.
    if (activity.comments.size() == 0)
      activity.emptyView.setText("暂无评论");
    else
      activity.emptyView.setVisibility(View.GONE);
    activity.commentAdapter.setItems(activity.comments);
    activity.commentAdapter.notifyDataSetChanged();
    // Ends the refresh indicator even when no comments came back.
    activity.listView.onRefreshComplete();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.moments_detail_activity);
    this.handler = new Handler();
    this.emptyView = ((TextView)findViewById(R.id.moments_detail_tv_tips));
    this.titleView = ((TextView)findViewById(R.id.moments_detail_tv_title));
    this.sendView = ((TextView)findViewById(R.id.moments_detail_tv_send));
    this.inputEdit = ((EditText)findViewById(R.id.moments_detail_et_chat));
    this.backButton = ((ImageView)findViewById(R.id.common_iv_back));
    this.listView = ((PullToRefreshListView)findViewById(R.id.moments_detail_ptrl_content));
    this.titleView.setTypeface(SmokingData.getTypeface());
    this.emptyView.setTypeface(SmokingData.getTypeface());
    this.sendView.setTypeface(SmokingData.getTypeface());
    this.inputEdit.setTypeface(SmokingData.getTypeface());
    // Only a pull from the list end triggers the refresh listener; there is no pull from the top.
    this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    this.backButton.setOnClickListener(new DetailBackClickListener(this));
    this.listView.setOnItemClickListener(new DetailItemClickListener(this));
    this.listView.setOnRefreshListener(new DetailPullRefreshListener(this));
    this.sendView.setOnClickListener(new CommentSubmitListener(this));
    // Runs last because it reads the intent and uses emptyView and listView bound above.
    loadCachedComments();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only KEYCODE_BACK leaves the switch and reaches the finish below; every other key returns
    // through the default branch.
    switch (keyCode)
    {
    default:
      return super.onKeyDown(keyCode, event);
    // Back closes the screen with a slide-out instead of the default handling.
    case KeyEvent.KEYCODE_BACK:
    }
    finish();
    overridePendingTransition(0, R.anim.slide_right_out);
    return true;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Reports the pause to the umeng analytics agent, paired with the onResume call below.
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
