package com.c.a.a;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * loopj's BaseJsonHttpResponseHandler under the names the app's handlers override:
 * a(raw, isFailure) parses the reply, a(status, headers, raw, reply) is the success and
 * a(status, headers, error, raw, reply) the failure.
 */
public abstract class i<T> extends BaseJsonHttpResponseHandler<T> {

	protected abstract T a(String raw, boolean isFailure) throws Throwable;

	public abstract void a(int status, Header[] headers, String raw, T response);

	public abstract void a(int status, Header[] headers, Throwable error, String raw, T response);

	@Override
	protected T parseResponse(String raw, boolean isFailure) throws Throwable {
		return a(raw, isFailure);
	}

	@Override
	public void onSuccess(int status, Header[] headers, String raw, T response) {
		a(status, headers, raw, response);
	}

	@Override
	public void onFailure(int status, Header[] headers, Throwable error, String raw, T response) {
		a(status, headers, error, raw, response);
	}
}
