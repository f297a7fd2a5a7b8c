/*
 * Sends one HTTP or HTTPS request described by a RequestBase and reports the outcome to a
 * BaseRequestListener. excute copies the request's settings into instance fields, and request then
 * hands off to doPost or doGet. Both open a connection through getConnection, read the whole body
 * on HTTP 200, and route failures through report and onFailure. Because settings live in fields,
 * not locals, an instance holds only the settings of the request it last ran, and the TLS context
 * is static and shared by every instance.
 */
package com.calvevia.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.calvevia.sdk.buggly.BugReport;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.upload.ConnectReport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpClient implements HttpProtocol {
    private static SSLContext sSSLContext;
    private String method;
    private String urlString;
    private String dataType;
    /**
     * Milliseconds used for both the connect and read timeouts; stays 10000 unless setTimeOut
     * receives a positive value.
     */
    private int timeOut = 10000;
    private int retry = 0;
    private int waittingTime;
    private String clientInfo;
    /**
     * Read by report; when false, failures still reach the listener but are not sent to
     * ConnectReport.
     */
    private boolean isReportFailed = true;


    @Override
    public void excute(RequestBase requests, BaseRequestListener callBack) {
        // params is turned into a string before any network work starts, so it must be non-null or
        // this call throws here, outside the handlers that would call onFailure.
        method = requests.getMethod();
        urlString = requests.getUrlString();
        dataType = requests.getDataType();
        retry = requests.getRetryTime();
        clientInfo = requests.getClientInfo();
        waittingTime = requests.getWattingTime();
        isReportFailed = requests.isReportFailed();
        // A request timeout of 0, the RequestBase default, leaves the current value in place,
        // 10000 on a fresh instance.
        setTimeOut(requests.getTimeOut());
        request(method, urlString, requests.getParams().toString(), callBack);
    }


    /**
     * Matches the method exactly against "POST" and "GET"; any other string, lowercase forms
     * included, sends nothing and calls no listener method.
     */
    private void request(String method, String urlString, String data, BaseRequestListener response) {
        if (RequestBase.post.equals(method)) {
            doPost(urlString, data, response);
        }

        if (RequestBase.get.equals(method)) {
            doGet(urlString, data, response);
        }
    }


    private HttpURLConnection getConnection(URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        // Only the exact scheme "http" gets a plain connection; every other scheme is cast to
        // HttpsURLConnection, and a failing cast ends in the callers' catch blocks as onFailure.
        if (url.getProtocol().equals("http")) {
            return (HttpURLConnection) url.openConnection();
        } else {
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

            if (sSSLContext == null) {
                sSSLContext = SSLContext.getInstance("TLS");
                // null trust managers: the platform's default certificate validation is used
                sSSLContext.init(null, null, new SecureRandom());
            }
            urlConnection.setSSLSocketFactory(sSSLContext.getSocketFactory());
            return urlConnection;
        }
    }

    /**
     * Writes data as a UTF-8 body and expects a JSON reply with an integer "status"; only HTTP 200
     * with status 0 counts as success.
     */
    public void doPost(String urlPath, String data, BaseRequestListener response) {
        HttpURLConnection connection = null;
        BufferedReader bufferedReader = null;
        try {
            URL url = new URL(urlPath);
            connection = getConnection(url);
            connection.setConnectTimeout(timeOut);
            connection.setRequestProperty("Content-Type", dataType);
            if (clientInfo != null && !clientInfo.equals("")) {
                connection.addRequestProperty("HEAD-INFO", clientInfo);
            }
            if (BugReport.isBug) {
                connection.addRequestProperty("x-log-apiversion", "0.6.0");
            }
            connection.addRequestProperty("oaid", "null");
            connection.addRequestProperty("Connection", "close");
            connection.setReadTimeout(timeOut);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // A null or blank data string sends no body at all.
            if (data != null && !data.trim().equals("")) {
                byte[] datas = data.getBytes("UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(datas);
                out.flush();
                out.close();
            }
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                bufferedReader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                String line = null;
                String result = "";
                // readLine drops line breaks, so a multi-line body is joined into one string
                // without separators before parsing.
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
                // A body that is not a JSON object, or lacks an integer "status", throws here and
                // is handled by the catch below with code 404.
                JSONObject jsonObject = new JSONObject(result);
                String finalResult = result;
                int finalCode = connection.getResponseCode();
                if (jsonObject.getInt("status") == 0) {
                    // Success is delivered on the main thread through its Looper, while every
                    // onFailure call in this method runs on the calling thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            response.onSuccess(finalCode, "request success", finalResult);
                        }
                    });
                    Logger.dev().i("http response status 0 result :" + result);
                } else {
                    // The server's own status and "msg" become the failure code and text; a reply
                    // without "msg" throws before report runs and ends in the catch below.
                    report(jsonObject.getInt("status"),jsonObject.getString("msg"));
                    response.onFailure(jsonObject.getInt("status"), jsonObject.getString("msg"));
                    Logger.debug().i(" http response status" +jsonObject.getInt("status") + " result :" + result);
                }
            } else {
                Logger.debug().i("http error code:" + connection.getResponseCode());
                report(connection.getResponseCode(),("http error code:" + connection.getResponseCode()));
                response.onFailure(connection.getResponseCode(), "http error code:" + connection.getResponseCode());
            }
        } catch (Exception e) {
            // Any exception from connecting, writing, reading or parsing is reported with the
            // fixed code 404 and the exception text, while the listener gets only a generic
            // message.
            report(404,("has exception when start request or data exception" + e.toString()));
            response.onFailure(404,"has exception when start request");
            Logger.debug().i("http response catch exception :" + e.toString());
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Appends data as the query string and passes the raw body to onSuccess on the calling thread,
     * with no JSON parsing; for example urlPath "/x" with data "a=1" requests "/x?a=1".
     */
    public void doGet(String urlPath, String data, BaseRequestListener response) {
        HttpURLConnection connection = null;
        BufferedReader bufferedReader = null;
        try {
            if (data != null && !data.trim().equals("")) {
                // Data is appended as it is, with no encoding, so it must already be a valid query
                // string.
                urlPath = urlPath + "?" + data;
            }
            URL url = new URL(urlPath);
            connection = getConnection(url);
            connection.setConnectTimeout(timeOut);
            connection.setRequestMethod("GET");
            connection.addRequestProperty("Connection", "close");
            connection.setReadTimeout(timeOut);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                bufferedReader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                String line = null;
                String result = "";
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
                response.onSuccess(connection.getResponseCode(), "request success", result);
            } else {
                report(connection.getResponseCode(),("http error code:" +
                        connection.getResponseCode()));
                response.onFailure(connection.getResponseCode(), "http error code:" +
                        connection.getResponseCode());
            }
        } catch (IOException e) {
            // Each checked exception type gets its own fixed code, 1120 to 1122, and anything else
            // 1123; the listener always receives the same generic message.
            report(1120,("has exception when start request IOException" + e.toString()));
            response.onFailure(1120, "has exception when start request");
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            report(1121,("has exception when start request NoSuchAlgorithmException" + e.toString()));
            response.onFailure(1121, "has exception when start request");
            e.printStackTrace();
        } catch (KeyManagementException e) {
            report(1122,("has exception when start request KeyManagementException" + e.toString()));
            response.onFailure(1122, "has exception when start request");
            e.printStackTrace();
        } catch (Exception e) {
            report(1123,("has exception when start request NoSuchAlgorithmException" + e.toString()));
            response.onFailure(1123, "has exception when start request");
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Uses the urlString field set in excute rather than the URL actually requested, so a GET
     * failure is reported without its query string.
     */
    public void report(int errorCode, String msg) {
        if (isReportFailed == true) {
            ConnectReport.report(urlString, errorCode, msg);
        }
    }

    /**
     * Ignores zero and negative values; for example setTimeOut(0) keeps 10000, while
     * setTimeOut(5000) makes both timeouts 5 seconds.
     */
    public void setTimeOut(int timeOut) {
        if (timeOut>0){
            this.timeOut = timeOut;
        }
    }
}
