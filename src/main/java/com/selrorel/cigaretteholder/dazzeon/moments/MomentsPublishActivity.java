/*
 * Lets the user write a moment, attach pictures and publish it. Pictures come back through
 * onActivityResult, either from photoFile (request 1) or from the Uri in the result Intent
 * (request 2). Each one is compressed and added to imageAdapter, whose last entry is not a
 * picture. On submit, every picture is uploaded through SyncApi with its own ImageUploadCallback,
 * and those callbacks collect URLs in uploadedUrls. When the count matches, PublishRunnable shares
 * the text and URLs, and PublishResultCallback closes the screen on success.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.moments.SyncApi;
import com.selrorel.cigaretteholder.dazzeon.moments.adapter.PublishAdapter;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MomentsPublishActivity extends BaseActivity
  implements View.OnClickListener
{
  private TextView albumView;
  private TextView bottomCancelView;
  private TextView cameraView;
  private TextView cancelView;
  private EditText contentEdit;
  private GridView imageGrid;
  PublishAdapter imageAdapter;
  /**
   * Used for request code 1; onActivityResult only uses it when it is non-null and an existing
   * regular file.
   */
  File photoFile;
  LinearLayout bottomMenu;
  private TextView submitView;
  /**
   * URLs of the finished uploads for the current submit, reset on each submit and read by
   * ImageUploadCallback and PublishRunnable.
   */
  List uploadedUrls;

  // File name for a new camera picture, e.g. IMG_20200101_120000.jpg
  static String createPhotoFileName(MomentsPublishActivity activity)
  {
    Date now = new Date(System.currentTimeMillis());
    // The quoted IMG is literal text; the timestamp uses the device's default locale and time
    // zone.
    SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
    return format.format(now) + ".jpg";
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    switch (requestCode)
    {
    case 1:
      // The file check means that when no file was produced, nothing is added.
      if ((this.photoFile != null) && (this.photoFile.isFile()))
      {
        // Both branches pass the resolved path to AppUtils.compressImage with 720 and 1280, then
        // add the Uri to the grid.
        AppUtils.compressImage(AppUtils.getPathFromUri(this, Uri.fromFile(this.photoFile)), 720, 1280);
        this.imageAdapter.addPhoto(Uri.fromFile(this.photoFile));
        this.imageAdapter.notifyDataSetChanged();
      }
      break;
    case 2:
      // Request 2 needs the result Intent for its Uri; a null Intent adds nothing.
      if (data != null)
      {
        AppUtils.compressImage(AppUtils.getPathFromUri(this, data.getData()), 720, 1280);
        this.imageAdapter.addPhoto(data.getData());
        this.imageAdapter.notifyDataSetChanged();
      }
      break;
    default:
      break;
    }
    // The superclass still sees every result, handled or not.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View view)
  {
    // Only the submit view is handled; any other id returns at once.
    switch (view.getId())
    {
    default:
      return;
    case R.id.moments_publish_tv_submit:
    }
    // Trimming means text made only of whitespace counts as empty.
    String content = this.contentEdit.getText().toString().trim();
    if (content.equals(""))
    {
      Toast.makeText(this, "内容不能为空哦~", Toast.LENGTH_SHORT).show();
      return;
    }
    // The adapter's last entry is not a picture, so more than one entry means at least one picture
    // is attached.
    if ((this.imageAdapter.getPhotos() != null) && (this.imageAdapter.getPhotos().size() > 1))
    {
      // showMessage is called with 20000 before uploads begin; the callbacks call dismissLoading
      // on failure or on the publish reply.
      showMessage(getResources().getString(R.string.common_fetchdata_error), 20000);
      if ((this.imageAdapter.getPhotos() != null) && (this.imageAdapter.getPhotos().size() > 1))
      {
        // A new list for each submit, so the completion count in ImageUploadCallback starts from
        // zero.
        this.uploadedUrls = new ArrayList();
        // The loop stops before the last entry. With 3 pictures the size is 4, uploads run for j =
        // 0 to 2, and the third stored URL makes 3 equal 4 - 1, which triggers the publish.
        for (int j = 0; j < this.imageAdapter.getPhotos().size() - 1; j++)
          SyncApi.uploadImage(this, AppUtils.getPathFromUri(this, (Uri)this.imageAdapter.getPhotos().get(j)), new ImageUploadCallback(this, content));
      }
      return;
    }
    // Reached when the adapter has no list or at most one entry, that is, no picture.
    Toast.makeText(this, "请添加图片~", Toast.LENGTH_SHORT).show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.moments_publish_activity);
    this.contentEdit = ((EditText)findViewById(R.id.moments_publish_et_content));
    this.cancelView = ((TextView)findViewById(R.id.moments_publish_tv_cancle));
    this.submitView = ((TextView)findViewById(R.id.moments_publish_tv_submit));
    this.imageGrid = ((GridView)findViewById(R.id.moments_publish_gv_imgs));
    this.cameraView = ((TextView)findViewById(R.id.moments_publish_tv_bottom_camera));
    this.albumView = ((TextView)findViewById(R.id.moments_publish_tv_bottom_album));
    this.bottomCancelView = ((TextView)findViewById(R.id.moments_publish_tv_bottom_cancle));
    this.bottomMenu = ((LinearLayout)findViewById(R.id.moments_publish_ll_bottom_menu));
    this.contentEdit.setTypeface(SmokingData.getTypeface());
    this.cancelView.setTypeface(SmokingData.getTypeface());
    this.submitView.setTypeface(SmokingData.getTypeface());
    // The adapter is created with null, which is why onClick guards against getPhotos() returning
    // null.
    this.imageAdapter = new PublishAdapter(this, null);
    this.imageGrid.setAdapter(this.imageAdapter);
    // Only submit uses this activity as its listener; the other controls get their own listener
    // classes.
    this.submitView.setOnClickListener(this);
    ((ImageView)findViewById(R.id.moments_publish_iv_close)).setOnClickListener(new PublishBackClickListener(this));
    this.imageGrid.setOnItemClickListener(new PublishGridItemClickListener(this));
    this.cameraView.setOnClickListener(new PublishCameraClickListener(this));
    this.albumView.setOnClickListener(new PublishAlbumClickListener(this));
    this.bottomCancelView.setOnClickListener(new PublishTipDismissListener(this));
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
    // Back closes the screen with the common_stay and slide_right_out transitions.
    case KeyEvent.KEYCODE_BACK:
    }
    finish();
    overridePendingTransition(R.anim.common_stay, R.anim.slide_right_out);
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
