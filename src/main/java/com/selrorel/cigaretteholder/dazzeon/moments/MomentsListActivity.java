/*
 * Shows a paged list of moments. On create it binds the views and listeners and fills the list
 * from a JSON array cached in preferences. When a cache exists, it requests page 0 with size 20 at
 * once; when there is none, it posts ListStartRefreshRunnable 500 ms later. Requests go through
 * loadMoments to the moments_list action, and ListResponseHandler takes the replies. showMoments
 * redraws from the shared moments field and ends the pull-to-refresh.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.moments.adapter.MomentsAdapter;
import com.selrorel.cigaretteholder.dazzeon.moments.model.Moments;
import com.selrorel.cigaretteholder.dazzeon.moments.model.PhotoItem;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MomentsListActivity extends BaseActivity
{
  private TextView cameraView;
  private ImageView backButton;
  private TextView cancelView;
  private ImageView cameraButton;
  LinearLayout noticeLayout;
  MomentsAdapter adapter;
  PullToRefreshListView listView;
  TextView emptyView;
  List moments;
  private TextView titleView;
  Handler handler = null;

  private void loadCachedMoments()
  {
    // The list is created before parsing, so the adapter always gets a list, which is empty when
    // the cache is missing or unreadable.
    this.moments = new ArrayList();
    // The cache lives in the tempMomentsList preferences under the single key list, with an empty
    // string as the default.
    String str = AppUtils.getStringPreference(this, "tempMomentsList", "list", "", Context.MODE_PRIVATE);
    if ((str != null) && (!str.equals("")))
    {
      this.emptyView.setVisibility(View.GONE);
      try
      {
        JSONArray jsonArray = new JSONArray(str);
        // Each entry has its own catch, so one broken moment is skipped and the remaining entries
        // still load.
        for (int i = 0; i < jsonArray.length(); i++)
          try
          {
            Moments item = new Moments();
            // A missing commentCount or shareCount becomes -1, and a missing time or location
            // becomes the string "-1".
            item.setCommentCount(jsonArray.getJSONObject(i).optInt("commentCount", -1));
            item.setTime(jsonArray.getJSONObject(i).optString("time", "-1"));
            item.setShareCount(jsonArray.getJSONObject(i).optInt("shareCount", -1));
            item.setLocation(jsonArray.getJSONObject(i).optString("location", "-1"));
            item.setPhotos(new ArrayList());
            // A missing photos field gives new JSONArray(""), which throws, so that whole moment is
            // dropped.
            JSONArray photoArray = new JSONArray(jsonArray.getJSONObject(i).optString("photos", ""));
            // optString returns the photos array as JSON text, which is parsed again here. Only
            // each photo's url is kept, and a photo entry that is not a JSON object throws and
            // drops the whole moment.
            for (int k = 0; k < photoArray.length(); k++)
            {
              PhotoItem photo = new PhotoItem();
              photo.setUrl(photoArray.getJSONObject(k).optString("url", ""));
              photoArray.getJSONObject(k).optString("tag", "");
              item.getPhotos().add(photo);
            }
            item.setType(jsonArray.getJSONObject(i).optInt("type", 0));
            item.setLikeCount(jsonArray.getJSONObject(i).optInt("likeCount", 0));
            jsonArray.getJSONObject(i).optString("content", "");
            item.setContent(jsonArray.getJSONObject(i).optString("content", ""));
            item.setAvatarUrl(jsonArray.getJSONObject(i).optString("avatarUrl", ""));
            item.setMomentId(jsonArray.getJSONObject(i).optString("momentId", ""));
            this.moments.add(item);
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
      }
      catch (JSONException e)
      {
        // Reached only when the cached string is not a JSON array, so the list stays empty.
        e.printStackTrace();
      }
      // With a cache, page 0 with size 20 is requested at once.
      loadMoments(0, 20);
    }
    else
    {
      // Without a cache nothing is requested here; ListStartRefreshRunnable runs after 500 ms on
      // the handler made on the main thread in onCreate.
      this.handler.postDelayed(new ListStartRefreshRunnable(this), 500L);
    }
    // The adapter is built in both branches from the same list, after the request or the post.
    this.adapter = new MomentsAdapter(this, this.moments);
    this.listView.setAdapter(this.adapter);
  }

  // The page size is always 20.
  static void requestMoments(MomentsListActivity activity, int page, int pageSize)
  {
    activity.loadMoments(page, 20);
  }

  /**
   * pageSize goes into both the request params and the handler, which also gets the page index.
   */
  final void loadMoments(int page, int pageSize)
  {
    // The reply goes to ListResponseHandler instead of being returned here, so callers must not
    // expect the list to change when this returns.
    AppUtils.getHttpClient(this).post("http://api.example/ch/moments/moments_list.action", RequestParams.buildPagedParams(page, pageSize), new ListResponseHandler(this, page, pageSize));
  }

  // Shows the loaded moments and ends the pull-to-refresh.
  static void showMoments(MomentsListActivity activity)
  {
    // An empty list changes only the tip text and leaves its visibility as it was; any moment
    // hides the tip.
    if (activity.moments.size() == 0)
      activity.emptyView.setText("获取数据为空");
    else
      activity.emptyView.setVisibility(View.GONE);
    activity.adapter.setItems(activity.moments);
    activity.adapter.notifyDataSetChanged();
    // Ends the refresh indicator even when nothing came back.
    activity.listView.onRefreshComplete();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.moments_list_activity);
    // Must exist before loadCachedMoments, which may post the delayed runnable to it.
    this.handler = new Handler();
    this.cameraView = ((TextView)findViewById(R.id.moments_list_tv_camera));
    this.cancelView = ((TextView)findViewById(R.id.moments_list_tv_cancle));
    this.noticeLayout = ((LinearLayout)findViewById(R.id.moments_list_ll_bottom_menu));
    this.emptyView = ((TextView)findViewById(R.id.moments_list_tv_tips));
    this.titleView = ((TextView)findViewById(R.id.moments_list_tv_title));
    this.backButton = ((ImageView)findViewById(R.id.common_iv_back));
    this.cameraButton = ((ImageView)findViewById(R.id.moments_list_iv_camera));
    this.listView = ((PullToRefreshListView)findViewById(R.id.moments_list_ptrl_content));
    this.titleView.setTypeface(SmokingData.getTypeface());
    this.emptyView.setTypeface(SmokingData.getTypeface());
    // BOTH lets a pull from either the top or the end reach ListPullRefreshListener.
    this.listView.setMode(PullToRefreshBase.Mode.BOTH);
    this.backButton.setOnClickListener(new ListBackClickListener(this));
    this.cameraButton.setOnClickListener(new ListPublishClickListener(this));
    this.cameraView.setOnClickListener(new ListTipDismissListener(this));
    findViewById(R.id.moments_list_tv_album).setOnClickListener(new ListBannerDismissListener(this));
    this.cancelView.setOnClickListener(new ListNoticeDismissListener(this));
    this.listView.setOnItemClickListener(new ListItemClickListener(this));
    this.listView.setOnRefreshListener(new ListPullRefreshListener(this));
    // Runs last because it uses emptyView, listView and handler set up above.
    loadCachedMoments();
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
    // Back finishes the screen with a slide-out and consumes the event.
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

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    // Adds nothing beyond the default focus handling.
    super.onWindowFocusChanged(hasFocus);
  }
}
