/*
 * Counts finished image uploads for one publish and starts the publish once every picture has a
 * URL. Each upload gets its own instance, and all instances share the activity's uploadedUrls
 * list, so that list tracks progress. A failure dismisses loading and shows the
 * common_netword_error toast.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.moments.UploadCallback;
import com.selrorel.cigaretteholder.dazzeon.moments.model.PhotoItem;

final class ImageUploadCallback
  implements UploadCallback
{
  final MomentsPublishActivity activity;
  private final String content;

  ImageUploadCallback(MomentsPublishActivity activity, String content)
  {
    this.activity = activity;
    this.content = content;
  }

  @Override
  public final void onFailure()
  {
    this.activity.dismissLoading();
    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.common_netword_error), Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onSuccess(Object result)
  {
    // A null result adds nothing, so it does not count toward the size - 1 total.
    if (result != null)
      this.activity.uploadedUrls.add(new PhotoItem((String)result));
    // The last adapter entry is not a picture, so all uploads are done at size - 1.
    if (this.activity.uploadedUrls.size() == this.activity.imageAdapter.getPhotos().size() - 1)
      this.activity.runOnUiThread(new PublishRunnable(this, this.content));
  }
}
