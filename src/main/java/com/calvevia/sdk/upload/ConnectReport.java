/*
 * Logs a failed request's URL, code and message at info level under the calvevia-debug tag.
 */
package com.calvevia.sdk.upload;

import com.calvevia.sdk.log.Logger;

/**
 * 记录失败的网络请求
 */
public class ConnectReport {
    public static void report(String url, int code, String msg) {
        Logger.debug().i("request failed url:" + url + " code:" + code + " msg:" + msg);
    }
}
