/*
 * Callback for a request's outcome: success with a body, or failure with a code.
 */
package com.calvevia.sdk.net;

/**
 * 网络请求结果回调
 */
public interface BaseRequestListener {
    void onSuccess(int code, String msg, String result);

    void onFailure(int code, String msg);
}
