/*
 * Issues the moments network requests. Each public method gets the async HTTP client from
 * AppUtils, fills the static params field from RequestParams, and posts to one endpoint. The reply
 * goes to a handler that turns it into a MomentsCallback call. The build helper always runs before
 * the put calls, so the request-specific keys are added on top of what it prepared. Results arrive
 * later through the handler, so every method returns at once with nothing.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 朋友圈操作接口
 * 
 */
public final class MomentsApi extends RequestParams {
	/**
	 * 获取朋友圈的评论列表
	 * 
	 * @param context
	 *            {@link Context} 调用当前接口的{@link Activity}
	 * @param momentsUid
	 *            {@link String} 朋友圈编号
	 * @param page
	 *            {@link Integer} 当前页
	 * @param callback
	 *            {@link MomentsCallback}
	 *            网络回调，回调对象为：{@code List<ProductInfo> commentList : msg}
	 */
	public static void getCommentList(Context context, String momentsUid, int page, MomentsCallback callback) {
		com.loopj.android.http.AsyncHttpClient client = AppUtils.getHttpClient(context);
		// The page size is fixed at 10 comments per request; the caller only picks the page.
		buildPagedParams(page, 10);
		params.put("momentsUid", momentsUid);
		// MomentsCommentListHandler delivers a List of ProductInfo as msg, which is empty when ret
		// is non-zero.
		client.post("http://api.example/ch/moments/comment_list.action", params,
				new MomentsCommentListHandler(callback, context));
	}

	/**
	 * 删除朋友圈
	 * 
	 * @param context
	 *            {@link Context} 调用当前接口的{@link Activity}
	 * @param momentsUid
	 *            {@link String} 朋友圈编号
	 * @param callback
	 *            {@link MomentsCallback}
	 */
	public static void deleteMoments(Context context, String momentsUid, MomentsCallback callback) {
		com.loopj.android.http.AsyncHttpClient client = AppUtils.getHttpClient(context);
		buildCommonParams();
		params.put("momentsUid", momentsUid);
		// The delete reply carries no payload, so the callback's msg argument is null.
		client.post("http://api.example/ch/moments/moments_delete.action",
				params, new MomentsDeleteHandler(callback, context));
	}

	/**
	 * 评论朋友圈
	 * 
	 * @param context
	 *            {@link Context} 调用当前接口的{@link Activity}
	 * @param momentsUid
	 *            {@link String} 朋友圈编号
	 * @param comment
	 *            {@link String} 评论内容
	 * @param callback
	 *            {@link MomentsCallback}
	 *            网络回调，回调对象为：{@code ProductInfo CommentInfo : msg}
	 */
	public static void postComment(Context context, String momentsUid, String comment,
			MomentsCallback callback) {
		com.loopj.android.http.AsyncHttpClient client = AppUtils.getHttpClient(context);
		buildCommonParams();
		params.put("momentsUid", momentsUid);
		params.put("comment", comment);
		// The comment text also goes to the handler, which echoes it into the returned ProductInfo
		// instead of reading it back from the reply.
		client.post("http://api.example/ch/moments/moments_comment.action", params,
				new MomentsCommentHandler(callback, comment, context));
	}

	/**
	 * 赞朋友圈
	 * 
	 * @param context
	 *            {@link Context} 调用当前接口的{@link Activity}
	 * @param momentsUid
	 *            {@link String} 朋友圈编号
	 * @param isLike
	 *            {@link Integer} 是否点赞
	 * @param callback
	 *            {@link MomentsCallback}
	 */
	public static void likeMoments(Context context, String momentsUid, int isLike, MomentsCallback callback) {
		com.loopj.android.http.AsyncHttpClient client = AppUtils.getHttpClient(context);
		buildCommonParams();
		params.put("momentsUid", momentsUid);
		params.put("isLike", isLike);
		// isLike goes into both the request and the handler, and the handler passes the same value
		// back as msg, so the caller learns which state was requested without parsing the reply.
		client.post("http://api.example/ch/moments/moments_like.action", params,
				new MomentsLikeHandler(callback, context, isLike));
	}

	/**
	 * 分享朋友圈
	 * 
	 * @param context
	 *            {@link Context} 调用当前接口的{@link Activity}
	 * @param content
	 *            {@link String} 朋友圈内容
	 * @param imgs
	 *            {@link String} 朋友圈图片
	 * @param callback
	 *            {@link MomentsCallback}
	 */
	public static void shareMoments(Context context, String content, String imgs,MomentsCallback callback) {
		com.loopj.android.http.AsyncHttpClient client = AppUtils.getHttpClient(context);
		// Share parameters are assembled in buildShareParams because imgs must be encoded before
		// it is added.
		client.post("http://api.example/ch/moments/moments_share.action", buildShareParams(content, imgs),
				new MomentsShareHandler(callback, context));
	}

	/**
	 * Returns the shared params instance itself, filled with content and the URL-encoded imgs.
	 * imgs must be non-null, since URLEncoder.encode throws NullPointerException on null.
	 */
	private static com.loopj.android.http.RequestParams buildShareParams(String content, String imgs) {
		buildCommonParams();
		params.put("content", content);
		try {
			// 转urlencode
			params.put("imgs", URLEncoder.encode(imgs, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not reached in practice;
			// if it were, imgs would be left out of the request.
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 点赞朋友圈评论
	 * 
	 * @param context
	 *            {@link Context} 调用当前接口的{@link Activity}
	 * @param momentsCommentUid
	 *            {@link String} 朋友圈评论编号
	 * @param isLike
	 *            {@link Integer} 是否点赞
	 * @param callback
	 *            {@link MomentsCallback}
	 */
	public static void likeComment(Context context, String momentsCommentUid, int isLike,
			MomentsCallback callback) {
		com.loopj.android.http.AsyncHttpClient client = AppUtils.getHttpClient(context);
		buildCommonParams();
		params.put("momentsCommentUid", momentsCommentUid);
		params.put("isLike", isLike);
		// Same pattern as likeMoments, but keyed by the comment's id and answered through
		// MomentsCommentLikeHandler.
		client.post("http://api.example/ch/moments/comment_like.action", params,
				new MomentsCommentLikeHandler(callback, context, isLike));
	}
}
