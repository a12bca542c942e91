package com.selrorel.cigaretteholder.dazzeon.tencent;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 腾讯SDK回调所用的listener
 */
public class BaseUiListener implements IUiListener {
	
	/**
	 * The three callbacks are final, so subclasses can react only to a successful, non-empty
	 * response, and only through doComplete.
	 */
	@Override
	public final void onComplete(Object response) {
		if(null == response){
			AppUtils.logInfo("BaseUiListener onComplete --> null == response");
			return;
		}
		// The cast throws ClassCastException if the SDK passes anything but a JSONObject. response is
		// non-null here, so the null test on the next line always holds.
		JSONObject jsonResponse = (JSONObject) response;
		if (null != jsonResponse && jsonResponse.length() == 0) {
			AppUtils.logInfo("BaseUiListener onComplete --> jsonResponse.length() == 0");
			return;
		}
		AppUtils.logInfo("BaseUiListener onComplete --> success");
		doComplete(jsonResponse);
	}

	/**
	 * Reached only with a non-null JSON object that has at least one key.
	 */
	protected void doComplete(JSONObject values) {
		AppUtils.logInfo("BaseUiListener doComplete");
	}
	@Override
	public final void onError(UiError e) {
		AppUtils.logInfo("BaseUiListener onError");
	}
	@Override
	public final void onCancel() {
		AppUtils.logInfo("BaseUiListener onCancel");
	}
}
