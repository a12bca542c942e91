/*
 * Publishes the moment once the uploads are done: it sends the text and the uploadedUrls list,
 * turned into JSON by Gson, to MomentsApi.shareMoments, and PublishResultCallback takes the reply.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsApi;

final class PublishRunnable
  implements Runnable
{
  ImageUploadCallback uploadCallback;
  private final String content;

  PublishRunnable(ImageUploadCallback uploadCallback, String content)
  {
    this.uploadCallback = uploadCallback;
    this.content = content;
  }

  @Override
  public final void run()
  {
    MomentsApi.shareMoments(this.uploadCallback.activity, this.content, new com.google.gson.Gson().toJson(this.uploadCallback.activity.uploadedUrls), new PublishResultCallback(this));
  }
}
