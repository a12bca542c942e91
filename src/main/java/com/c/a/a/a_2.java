package com.c.a.a;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * loopj's AsyncHttpClient under the name the app calls it by: a(url, params, handler) posts the
 * params, a(url, handler) gets a URL that carries its whole query.
 */
public class a_2 extends AsyncHttpClient {

	public RequestHandle a(String url, u params, ResponseHandlerInterface handler) {
		return post(url, params, handler);
	}

	public RequestHandle a(String url, ResponseHandlerInterface handler) {
		return get(url, handler);
	}
}
