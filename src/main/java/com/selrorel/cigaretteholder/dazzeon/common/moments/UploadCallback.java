/*
 * Upload result callback; success carries the server's info value.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

public interface UploadCallback {
    void onSuccess(Object newPath);
    void onFailure();
}
