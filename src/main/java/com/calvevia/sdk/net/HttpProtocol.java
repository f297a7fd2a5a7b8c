/*
 * Sends a RequestBase and hands its outcome to the given listener.
 */
package com.calvevia.sdk.net;

/**
 * 执行网络请求的协议，RequestThread 通过它发出请求
 */
public interface HttpProtocol {
    void excute(RequestBase requests, BaseRequestListener callBack);
}
