/*
 * Tests RequestThread against a local HTTP server, checking what the server received, what reached
 * the listener and which failures were logged as reports. The server is created fresh for each
 * test on a free port, and it records the method, raw query and body of each request in received.
 * run waits for the thread, then idles the Robolectric main looper so that callbacks posted there
 * are counted.
 */
package com.calvevia.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RequestThreadTest {
    private HttpServer server;
    private String base;
    private final List<String> received = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the OS for a free port; base is built from the bound port after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        respond("/ok", 200, "{\"status\":0,\"data\":\"x\"}");
        // /status answers HTTP 200 with a nonzero status, which the tests expect as a failure
        // carrying that status and msg.
        respond("/status", 200, "{\"status\":3,\"msg\":\"bad sign\"}");
        respond("/broken", 500, "oops");
        respond("/text", 200, "not json");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void respond(String path, int code, String body) {
        server.createContext(path, exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream sent = new ByteArrayOutputStream();
            // The body is read in full so the record holds what was sent; a GET sends none, which
            // leaves its record ending in a space.
            in.transferTo(sent);
            // getRawQuery is null when the URL has no query, so POST records read POST null.
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + sent);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Runs the request as a game does and returns what reached the listener, main looper included. */
    private List<String> run(RequestBase<String> request) throws InterruptedException {
        List<String> calls = new ArrayList<>();
        RequestThread thread = new RequestThread();
        thread.setHttpClient(new HttpClient());
        thread.setRequestBase(request);
        thread.setResponse(new BaseRequestListener() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                calls.add("success " + code + " " + msg + " " + result
                        + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
            }

            @Override
            public void onFailure(int code, String msg) {
                calls.add("failure " + code + " " + msg);
            }
        });
        thread.start();
        // The timeout keeps a hung request from stalling the test for more than ten seconds.
        thread.join(10000);
        // Without idling, callbacks posted to the main looper would not run before calls is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }

    private RequestBase<String> request(String path, String params) {
        RequestBase<String> request = new RequestBase<>();
        request.setUrlString(base + path);
        request.setParams(params);
        request.setDataType(RequestBase.TYPE_JSON);
        return request;
    }

    private List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("calvevia-debug")) {
            // Only calvevia-debug messages that start with request failed count, which is the
            // prefix ConnectReport.report writes.
            if (item.msg.startsWith("request failed")) {
                reports.add(item.msg);
            }
        }
        return reports;
    }

    @Test
    public void postSuccessIsPostedToTheMainLooper() throws Exception {
        List<String> calls = run(request("/ok", "{\"a\":1}"));

        // The POST sends params as its body, with no query string.
        assertEquals(List.of("POST null {\"a\":1}"), received);
        assertEquals(List.of("success 200 request success {\"status\":0,\"data\":\"x\"} on main"), calls);
        assertTrue(reports().isEmpty());
    }

    @Test
    public void getSendsParamsAsQueryAndReturnsRawBody() throws Exception {
        RequestBase<String> request = request("/text", "a=1&b=2");
        // With get, params go into the query string, and a 200 body that isn't JSON reaches
        // onSuccess unchanged.
        request.method(RequestBase.get);

        assertEquals(List.of("success 200 request success not json"), run(request));
        assertEquals(List.of("GET a=1&b=2 "), received);
    }

    @Test
    public void postFailuresReachOnFailureAndAreReported() throws Exception {
        assertEquals(List.of("failure 3 bad sign"), run(request("/status", "x")));
        assertEquals(List.of("failure 500 http error code:500"), run(request("/broken", "x")));
        // The same non-JSON 200 body fails a POST, which is reported as code 404 with an exception
        // message.
        assertEquals(List.of("failure 404 has exception when start request"), run(request("/text", "x")));

        List<String> reports = reports();
        assertEquals(3, reports.size());
        assertEquals("request failed url:" + base + "/status code:3 msg:bad sign", reports.get(0));
        assertEquals("request failed url:" + base + "/broken code:500 msg:http error code:500", reports.get(1));
        assertTrue(reports.get(2).startsWith("request failed url:" + base + "/text code:404 msg:has exception"));
    }

    @Test
    public void failureIsNotReportedWhenTheRequestSaysSo() throws Exception {
        RequestBase<String> request = request("/status", "x");
        // The failure still reaches onFailure, but with reporting turned off nothing is logged.
        request.setReportFailed(false);

        assertEquals(List.of("failure 3 bad sign"), run(request));
        assertTrue(reports().isEmpty());
    }
}
