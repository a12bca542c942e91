/*
 * Stand-in for the QQ open SDK's callback interface (not served by any registry): the three
 * answers the SDK gives to a login or a user-info request.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
