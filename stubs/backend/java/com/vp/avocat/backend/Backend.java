/*
 * Stand-in for the office server, which cannot be had: a small working replacement on 127.0.0.1
 * for the endpoints the app posts to. Its data lives in memory, seeded from the JSON files in
 * stubs/backend/data. Requests are routed by the part of the path after "/api/", so the app's
 * URLs reach it whatever host they name once the avocat.server setting points at it.
 */
package com.vp.avocat.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Backend {

    /** One endpoint: takes the request, returns the reply (see ok and fail). */
    public interface Endpoint {
        JsonObject handle(Request request) throws Exception;
    }

    /** Thrown by Request.user() when the access token is missing or unknown. */
    static class Unauthenticated extends Exception {
    }

    public class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final String path;
        final String token;

        Request(String path, String token) {
            this.path = path;
            this.token = token;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The user the access token belongs to. */
        public JsonObject user() throws Unauthenticated {
            JsonObject user = token == null ? null : userByToken(token);
            if (user == null) {
                throw new Unauthenticated();
            }
            return user;
        }
    }

    public static final Gson GSON = new Gson();
    private static final File DATA = new File("stubs/backend/data");

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** All records, seeded from the data files: one array or object per top-level key. */
    public final JsonObject db = new JsonObject();

    public Backend(int port) throws Exception {
        File[] files = DATA.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no data in " + DATA.getAbsolutePath());
        }
        for (File file : files) {
            JsonObject seed = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                db.add(entry.getKey(), entry.getValue());
            }
        }
        CoreEndpoints.register(this);
        AccountEndpoints.register(this);
        ModuleEndpoints.register(this);
        PaymentEndpoints.register(this);
        RideEndpoints.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The address to give the app's avocat.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an endpoint under the path that follows "/api/", e.g. "user/login". */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public static JsonObject ok(String message, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "1");
        reply.addProperty("message", message);
        if (data != null) {
            reply.add("data", GSON.toJsonTree(data));
        }
        return reply;
    }

    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "0");
        reply.addProperty("message", message);
        return reply;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first record of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject userByToken(String token) {
        return find("users", "access_token", token);
    }

    /** Gives the user a new access token and returns it. */
    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        user.addProperty("access_token", token);
        return token;
    }

    public int nextId(String table) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private void serve(HttpExchange exchange) {
        JsonObject reply;
        try {
            String uri = exchange.getRequestURI().getPath();
            int api = uri.indexOf("/api/");
            String path = api < 0 ? uri : uri.substring(api + 5);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Request request = new Request(path,
                    auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null);
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, request.params);
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                reply = fail("Unknown endpoint " + path);
                send(exchange, 404, reply);
                return;
            }
            synchronized (this) {
                reply = endpoint.handle(request);
            }
        } catch (Unauthenticated e) {
            reply = fail("Unauthenticated");
        } catch (Exception e) {
            reply = fail("Server error: " + e);
        }
        send(exchange, 200, reply);
    }

    private static void send(HttpExchange exchange, int code, JsonObject reply) {
        try {
            byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            exchange.close();
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            String name = between(head, "name=\"", "\"");
            if (head.contains("filename=\"")) {
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start) + start.length();
        return text.substring(from, text.indexOf(end, from));
    }

    /** Runs the stand-in on its own: java ... Backend [port]. */
    public static void main(String[] args) throws Exception {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + backend.url());
    }
}
