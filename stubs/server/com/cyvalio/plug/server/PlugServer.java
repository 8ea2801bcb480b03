// Stand-in for the plug SDK's server, for the tests and the plugin example: an HTTP server on
// 127.0.0.1 that undoes the SDK's wire format (gunzip, then AES), answers each call from what it
// received, encodes the answer the same way, and keeps every request for the caller to read.
package com.cyvalio.plug.server;

import com.cyvalio.plug.core.util2.AesCipher;
import com.cyvalio.plug.core.util2.HttpRequester;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PlugServer {
    /**
     * Each message type with the key it must carry; a request without it gets Result code 1.
     */
    private static final String[][] REQUIRED = {
            {"ChannelDevBase", "r"}, {"ChannelUser", "a"}, {"ChannelRole", "a"}, {"ChannelOrder", "a"}};

    /**
     * Sent as ChannelInitResp "a", which the SDK takes as its heartbeat interval in ms.
     */
    public volatile long heartbeatMs = 300;

    private final HttpServer server;
    private final List<JSONObject> received = new ArrayList<>();

    public PlugServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/plug";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Every request received so far that holds a message of this type, oldest first.
     */
    public synchronized List<JSONObject> requestsWith(String type) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject request : received) {
            if (request.has(type)) {
                found.add(request);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = AesCipher.decrypt(HttpRequester.gunzipStream(exchange.getRequestBody()));
            JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
            synchronized (this) {
                received.add(request);
            }
            byte[] reply = HttpRequester.gzipCompress(AesCipher.encrypt(
                    answer(request).toString().getBytes(StandardCharsets.UTF_8)));
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private JSONObject answer(JSONObject request) throws JSONException {
        JSONObject reply = new JSONObject();
        for (String[] rule : REQUIRED) {
            JSONObject part = request.optJSONObject(rule[0]);
            if (part != null && part.optString(rule[1]).isEmpty()) {
                return reply.put("Result", result(1, rule[0] + " has no " + rule[1]));
            }
        }
        reply.put("Result", result(0, "ok"));
        if (request.has("ChannelInit")) {
            String devId = request.getJSONObject("ChannelDevBase").optString("a");
            reply.put("ChannelInitResp", new JSONObject()
                    .put("a", heartbeatMs)
                    .put("b", devId.isEmpty() ? newId() : devId));
            reply.put("Session", new JSONObject().put("a", newId()).put("c", newId()));
        }
        if (request.has("ChannelUserLogin")) {
            reply.put("ChannelUserLoginResp", new JSONObject().put("a", 0));
            reply.put("Session", new JSONObject()
                    .put("a", newId())
                    .put("b", request.getJSONObject("ChannelUser").getString("a"))
                    .put("c", newId()));
        }
        return reply;
    }

    private static JSONObject result(int code, String message) throws JSONException {
        return new JSONObject().put("a", code).put("b", message);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
