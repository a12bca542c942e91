/*
 * Single-method callback through which a screen receives an int value.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

/**
 * 设置数据的回调接口。
 */
public interface ValueCallback {

    void setValue(int value);
}
