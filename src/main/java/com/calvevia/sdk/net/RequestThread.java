/*
 * Runs one request on its own thread by handing its RequestBase and listener to the HttpProtocol
 * it was given. All three setters must be called before start(), because run reads the fields
 * directly with no checks.
 */
package com.calvevia.sdk.net;

/**
 * 封装的线程类执行网络请求
 */
public class RequestThread extends Thread {
    private RequestBase mRequestBase;
    private HttpProtocol mHttpClient;
    private BaseRequestListener mResponse;

    @Override
    public void run() {
        super.run();
        mHttpClient.excute(getRequestBase(), getResponse());
    }

    public RequestBase getRequestBase() {
        return mRequestBase;
    }

    public void setRequestBase(RequestBase mRequestBase) {
        this.mRequestBase = mRequestBase;
    }

    public BaseRequestListener getResponse() {
        return mResponse;
    }

    public void setResponse(BaseRequestListener mResponse) {
        this.mResponse = mResponse;
    }

    public void setHttpClient(HttpProtocol httpClient) {
        this.mHttpClient = httpClient;
    }
}
