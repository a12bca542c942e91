/*
 * Sends the community requests: comment list, comment like, brand query and comment post. Each
 * method gets the HTTP client for the context and prepares the common params through
 * buildCommonParams. It then adds its own keys and posts asynchronously with a matching handler
 * that reports to the given callback.
 */
package com.selrorel.cigaretteholder.dazzeon.community.api;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;

public final class CommunityApi extends RequestParams
{

	public CommunityApi()
	{
	}

	public static void requestCommentList(Context context, String barcode, int start, int pageSize, MomentsCallback callback)
	{
		com.loopj.android.http.AsyncHttpClient client = AppUtils.getHttpClient(context);
		// Must come before the puts below, which add this request's keys to the inherited params.
		buildCommonParams();
		params.put("barcode", barcode);
		// start and pageSize are sent as given; this method does no paging arithmetic.
		params.put("start", start);
		params.put("pageSize", pageSize);
		client.post("http://api.example/ch/cigaranking/comment_list.action", params, new CommentListHandler(callback));
	}

	/**
	 * state is the wanted like state, sent as is: 2 likes, 1 unlikes.
	 */
	public static void likeComment(Context context, String commentId, int state, MomentsCallback callback)
	{
		com.loopj.android.http.AsyncHttpClient client = AppUtils.getHttpClient(context);
		buildCommonParams();
		params.put("commentUid", commentId);
		params.put("isLike", state);
		client.post("http://api.example/ch/cigaranking/like_comment.action", params, new CommentLikeHandler(callback, context));
	}

	public static void queryBrand(Context context, String barcode, MomentsCallback callback)
	{
		com.loopj.android.http.AsyncHttpClient client = AppUtils.getHttpClient(context);
		buildCommonParams();
		params.put("barcode", barcode);
		// The barcode also goes to the handler, which uses it for the local database lookup and
		// update.
		client.post("http://api.example/ch/cigaretteinfo/query_ciga_brand.action", params, new BrandQueryHandler(callback, barcode));
	}

	public static void postComment(Context context, String barcode, String comment, MomentsCallback callback)
	{
		com.loopj.android.http.AsyncHttpClient client = AppUtils.getHttpClient(context);
		buildCommonParams();
		params.put("barcode", barcode);
		params.put("comment", comment);
		// The comment text goes to the handler too, so the new entry can be built locally after a
		// successful reply.
		client.post("http://api.example/ch/cigaranking/comment.action", params, new CommentPostHandler(callback, comment, context));
	}
}
