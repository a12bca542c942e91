package com.selrorel.cigaretteholder.dazzeon.moments;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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

/**
 * Comment list for one moment. It shows cached comments first, then requests page 0 from the
 * server.
 */
public class MomentsDetailActivity extends BaseActivity
{
  private ImageView backButton;
  CommentAdapter commentAdapter;
  EditText inputEdit;
  PullToRefreshListView listView;
  List list;
  TextView emptyView;
  String draftText;
  Handler handler = null;
  String momentsUid;
  private TextView sendView;
  private TextView titleView;

  /**
   * A null or empty string from b.b leaves the list empty and the tips view shown.
   */
  private void loadCachedComments()
  {
    this.momentsUid = getIntent().getStringExtra("momentsUid");
    this.list = new ArrayList();
    String str = AppUtils.getStringPreference(this, "tempMomentsDetail", "" + this.momentsUid, "", 0);
    if ((str != null) && (!str.equals("")))
    {
      this.emptyView.setVisibility(8);
      // A bad entry is skipped on its own. An unparsable string stops the loop, but the network
      // request below still runs.
      try
      {
        JSONArray localJSONArray = new JSONArray(str);
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          ProductInfo localProductInfo = new ProductInfo();
          try
          {
            localProductInfo.setBrand(localJSONArray.getJSONObject(i).optString("brand", ""));
            localProductInfo.setName(localJSONArray.getJSONObject(i).optString("name", ""));
            localProductInfo.setImageUrl(localJSONArray.getJSONObject(i).optString("imageUrl", ""));
            // Missing fields fall back to defaults: quantity becomes 1, tarLevel and rating
            // become 0, and strings become empty.
            localProductInfo.setQuantity(localJSONArray.getJSONObject(i).optInt("quantity", 1));
            localProductInfo.setTarLevel(localJSONArray.getJSONObject(i).optInt("tarLevel", 0));
            localJSONArray.getJSONObject(i).optString("locAddr", "");
            localProductInfo.setDescription(localJSONArray.getJSONObject(i).optString("description", ""));
            localProductInfo.setRating(localJSONArray.getJSONObject(i).optInt("rating", 0));
            this.list.add(localProductInfo);
          }
          catch (JSONException localJSONException)
          {
            localJSONException.printStackTrace();
          }
        }
      }
      catch (Exception locException)
      {
        locException.printStackTrace();
      }
    }
    // The request is sent before commentAdapter is set, so showComments must not run until this
    // method returns.
    loadComments(0);
    this.commentAdapter = new CommentAdapter(this, this.list);
    this.listView.setAdapter(this.commentAdapter);
  }

  /**
   * The "" + prefix sends "null" when the intent carried no momentsUid.
   */
  private void loadComments(int paramInt)
  {
    MomentsApi.getCommentList(this, "" + this.momentsUid, paramInt, new DetailLoadCallback(this, paramInt));
  }

  static void requestComments(MomentsDetailActivity paramMomentsDetailActivity, int paramInt)
  {
    paramMomentsDetailActivity.loadComments(paramInt);
  }

  // Shows the loaded comments and ends the pull-to-refresh.
  static void showComments(MomentsDetailActivity paramMomentsDetailActivity)
  {
    // An empty list keeps the tips view visible and only changes its text.
    if (paramMomentsDetailActivity.list.size() == 0)
      paramMomentsDetailActivity.emptyView.setText("暂无评论");
    else
      paramMomentsDetailActivity.emptyView.setVisibility(8);
    paramMomentsDetailActivity.commentAdapter.setItems(paramMomentsDetailActivity.list);
    paramMomentsDetailActivity.commentAdapter.notifyDataSetChanged();
    paramMomentsDetailActivity.listView.onRefreshComplete();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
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
    // Only pulling from the end triggers a refresh.
    this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    this.backButton.setOnClickListener(new DetailBackClickListener(this));
    this.listView.setOnItemClickListener(new DetailItemClickListener(this));
    this.listView.setOnRefreshListener(new DetailPullRefreshListener(this));
    this.sendView.setOnClickListener(new CommentSubmitListener(this));
    // Runs last, after every view and listener it uses has been set up.
    loadCachedComments();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    switch (paramInt)
    {
    default:
      return super.onKeyDown(paramInt, paramKeyEvent);
    // Key code 4 is Back. It closes the screen with a slide-out instead of the default handling.
    case 4:
    }
    finish();
    overridePendingTransition(0, R.anim.slide_right_out);
    return true;
  }

  /**
   * Reports pause and resume to MobclickAgent after the base class call.
   */
  @Override
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
