// Stand-in for the app's API server: countries, scenic search V1/V2, app config and poster images from stub-api/.
package com.pelnenia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ApiServer {
    private final HttpServer server;
    private final JsonArray countries = read("countries.json");
    private final JsonArray spots = read("scenic_spots.json");

    private ApiServer(HttpServer server) {
        this.server = server;
    }

    public static ApiServer start(int port) {
        try {
            ApiServer api = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            api.server.createContext("/", api::handle);
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8931);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            String name = path.substring(8);
            InputStream in = name.matches("[\\w-]+\\.png") ? ApiServer.class.getResourceAsStream("/stub-api/images/" + name) : null;
            if (in != null) {
                send(ex, 200, "image/png", in.readAllBytes());
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
            }
            return;
        }
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            switch (path) {
                case "/api/country/list":
                    answer.add("data", countries);
                    break;
                case "/api/scenic/search":
                    answer.add("data", search(body.getAsJsonObject()));
                    break;
                case "/api/scenic/searchV2":
                    JsonObject condition = body.getAsJsonObject().getAsJsonObject("condition");
                    if (!"in".equals(condition.get("operator").getAsString())) {
                        throw new IllegalArgumentException("unsupported operator");
                    }
                    answer.add("data", searchIn(condition.get("value1").getAsString(), condition.getAsJsonArray("value2")));
                    break;
                case "/api/config":
                    JsonObject config = new JsonObject();
                    config.addProperty("mapvr_image_url_prefix", "http://127.0.0.1:" + server.getAddress().getPort() + "/images/");
                    answer.add("data", config);
                    break;
                default:
                    status = 404;
            }
        } catch (RuntimeException e) {
            status = 400;
            answer.addProperty("msg", String.valueOf(e.getMessage()));
        }
        answer.addProperty("code", status);
        if (!answer.has("msg")) {
            answer.addProperty("msg", status == 200 ? "ok" : "not found");
        }
        send(ex, status == 404 ? 404 : 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    // V1: filters by international and tag when given, then one 1-based page.
    private JsonObject search(JsonObject body) {
        JsonArray found = new JsonArray();
        for (JsonElement e : spots) {
            JsonObject spot = e.getAsJsonObject();
            if ((!given(body, "international") || body.get("international").equals(spot.get("international")))
                    && (!given(body, "tag") || Arrays.asList(spot.get("tags").getAsString().split(",")).contains(body.get("tag").getAsString()))) {
                found.add(spot);
            }
        }
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        int from = Math.max(0, (body.has("pageIndex") ? body.get("pageIndex").getAsInt() - 1 : 0) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, found.size()); i++) {
            page.add(found.get(i));
        }
        return paged(page, found.size());
    }

    // V2 "in": spots whose field, as text, is one of the values.
    private JsonObject searchIn(String field, JsonArray values) {
        Set<String> wanted = new HashSet<>();
        for (JsonElement v : values) {
            wanted.add(text(v));
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : spots) {
            JsonElement value = e.getAsJsonObject().get(field);
            if (value != null && wanted.contains(text(value))) {
                found.add(e);
            }
        }
        return paged(found, found.size());
    }

    private static boolean given(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull();
    }

    private static String text(JsonElement v) {
        JsonPrimitive p = v.getAsJsonPrimitive();
        return p.isNumber() ? p.getAsBigDecimal().stripTrailingZeros().toPlainString() : p.getAsString();
    }

    private static JsonObject paged(JsonArray content, int total) {
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("total", total);
        return data;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static JsonArray read(String name) {
        return JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("/stub-api/" + name), StandardCharsets.UTF_8)).getAsJsonArray();
    }
}
