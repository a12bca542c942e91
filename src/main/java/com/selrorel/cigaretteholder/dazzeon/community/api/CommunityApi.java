package com.selrorel.cigaretteholder.dazzeon.community.api;

import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.moments.BaseApi;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;

/**
 * Request helpers for ranking comments and brand lookup. Each one builds the common params before
 * adding its own fields.
 */
public final class CommunityApi extends BaseApi
{

	public CommunityApi()
	{
	}

	/**
	 * start and pageSize page through the comments of one barcode.
	 */
	public static void requestCommentList(Context context, String barcode, int start, int pageSize, MomentsCallback callback)
	{
		com.c.a.a.a_2 client = com.github.mikephil.charting.a.b.a(context);
		buildCommonParams();
		params.a("barcode", barcode);
		params.a("start", start);
		params.a("pageSize", pageSize);
		client.a("http://api.example/ch/cigaranking/comment_list.action", params, new CommentListHandler(callback));
	}

	/**
	 * Flips the current state. For example, state 0 or 1 (not liked) sends isLike 2, and state 2
	 * sends isLike 1.
	 */
	public static void likeComment(Context context, String commentId, int state, MomentsCallback callback)
	{
		com.c.a.a.a_2 client = com.github.mikephil.charting.a.b.a(context);
		int i;
		if(state == 0 || state == 1)
			i = 2;
		else
			i = 1;
		buildCommonParams();
		params.a("commentUid", commentId);
		params.a("isLike", i);
		client.a("http://api.example/ch/cigaranking/like_comment.action", params, new CommentLikeHandler(callback, context));
	}

	/**
	 * The barcode is also handed to the handler for the local brand lookup.
	 */
	public static void queryBrand(Context context, String barcode, MomentsCallback callback)
	{
		com.c.a.a.a_2 client = com.github.mikephil.charting.a.b.a(context);
		buildCommonParams();
		params.a("barcode", barcode);
		client.a("http://api.example/ch/cigaretteinfo/query_ciga_brand.action", params, new BrandQueryHandler(callback, barcode));
	}

	/**
	 * The comment text goes to the handler so the posted comment can be shown without reloading.
	 */
	public static void postComment(Context context, String barcode, String comment, MomentsCallback callback)
	{
		com.c.a.a.a_2 client = com.github.mikephil.charting.a.b.a(context);
		buildCommonParams();
		params.a("barcode", barcode);
		params.a("comment", comment);
		client.a("http://api.example/ch/cigaranking/comment.action", params, new CommentPostHandler(callback, comment, context));
	}
}
