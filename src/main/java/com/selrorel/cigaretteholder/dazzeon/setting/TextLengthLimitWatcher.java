/*
 * Limits the nickname field to 20 characters: onTextChanged keeps the latest text, and
 * afterTextChanged then shows how many characters remain and, when over the limit, removes the
 * character before the cursor and puts the cursor back.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class TextLengthLimitWatcher implements TextWatcher {

    // 引用
    private UserInfoSettingActivity activity;

    private CharSequence lastText;

    private int selectionStart;

    private int selectionEnd;

    TextLengthLimitWatcher(UserInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        selectionStart = activity.nicknameInput.getSelectionStart();
        selectionEnd = activity.nicknameInput.getSelectionEnd();
        // 显示剩余可输入的字数，最多20个
        activity.countView.setText((20 - lastText.length()) <= 0
                ? "0" : (20 - lastText.length()) + "");
        if (lastText.length() > 20) {
            // Deletes from one before the selection start to the selection end, which is one
            // character when the cursor is collapsed; setText then runs this watcher again.
            editable.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            activity.nicknameInput.setText(editable);
            activity.nicknameInput.setSelection(tempSelection);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start,
                                        int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start,
                                    int before, int count) {
        lastText = text;
    }

}
