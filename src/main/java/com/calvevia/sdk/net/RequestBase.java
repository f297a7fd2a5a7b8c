/*
 * Holds the settings of one request, which HttpClient.excute reads: URL, params, method, content
 * type, timeout, client info and whether failures are reported. Fields have plain setters plus a
 * few chainable variants, and only getMethod applies a fallback.
 */
package com.calvevia.sdk.net;

public class RequestBase<T> {
    public final static String post = "POST";
    public final static String get = "GET";
    public final static String TYPE_JSON = "application/json;charset=utf-8";
    public final static String TYPE_MAP = "application/x-www-form-urlencoded;charset=UTF-8";

    private String urlString;
    /**
     * HttpClient sends params.toString() as the POST body or GET query, so it must be set and its
     * string form must match dataType.
     */
    private T params;
    private String defaultMethod = post;
    private String method;
    /**
     * Defaults to form-urlencoded; POST sends it as Content-Type, GET does not send it.
     */
    private String dataType = TYPE_MAP;
    /**
     * 0 by default, which HttpClient treats as unset and replaces with its own 10000 ms.
     */
    private int timeOut;
    private int retryTime = 0;
    private int wattingTime = 0;
    private String clientInfo;
    private boolean isReportFailed = true;



    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;

    }

    /**
     * Falls back to POST when no method, or an empty one, was set.
     */
    public String getMethod() {
        if (method == null || method.equals("")){
            return defaultMethod;
        }
        return method;
    }

    public void setMethod(String method) {
        this.method = method;

    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;

    }

    public String getUrlString() {
        return urlString;
    }

    /**
     * The chainable forms return the raw RequestBase type, so chaining drops the type argument T.
     */
    public RequestBase urlString(String value) {
        urlString = value;
        return this;
    }


    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;

    }

    public int getWattingTime() {
        return wattingTime;
    }

    public void setWattingTime(int wattingTime) {

        this.wattingTime = wattingTime;
    }

    public RequestBase wattingTime(int value) {
        wattingTime = value;
        return this;
    }



    public RequestBase method(String value) {
        this.method = value;
        return this;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public boolean isReportFailed() {
        return isReportFailed;
    }

    public void setReportFailed(boolean reportFailed) {
        isReportFailed = reportFailed;
    }
}
