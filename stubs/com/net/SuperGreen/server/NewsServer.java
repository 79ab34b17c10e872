// Stand-in for the news server of the app (its address is not in the code). A small HTTP server on
// loopback that answers the calls the news screens and the feedback screen make, from the JSON data
// file beside this source (news-data.json): api.php?op=get_cate, get_catedir (pid, cid, p, refresh),
// get_tags (tid) and feedback (title, content, packageName); plus the article pages (a/<id>.html)
// and plain one-colour images (img/<name>.png) the articles link to. Paging and the tag filter are
// done for real; the feedback it gets is kept in memory and printed.
// Start: java -cp <classes and gson> com.net.SuperGreen.server.NewsServer [port [data-file]]
package com.net.SuperGreen.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class NewsServer {
    /** The data file as seen from the project root (the working directory of Maven and the tests). */
    public static final String DEFAULT_DATA = "stubs/com/net/SuperGreen/server/news-data.json";

    private final HttpServer server;
    private final JsonObject data;
    private final int pageSize;
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private NewsServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        this.pageSize = data.get("pageSize").getAsInt();
    }

    /** Serves the default data file on 127.0.0.1:port; port 0 picks a free one. */
    public static NewsServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA));
    }

    public static NewsServer start(int port, File dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final NewsServer newsServer = new NewsServer(http, data);
        http.createContext("/", exchange -> {
            try {
                newsServer.handle(exchange);
            } catch (RuntimeException e) {
                newsServer.send(exchange, 500, "application/json", json(0, String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "news-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return newsServer;
    }

    /** The address the app's api_base_url setting takes, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The feedback received so far, each with its title, content and packageName. */
    public List<Map<String, String>> feedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        NewsServer newsServer = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("News stand-in serving on " + newsServer.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        if (path.equals("/api.php")) {
            api(exchange, params);
        } else if (path.startsWith("/a/") && path.endsWith(".html")) {
            JsonObject article = article(path.substring(3, path.length() - 5));
            if (article == null) {
                send(exchange, 404, "text/plain", "no such article");
            } else {
                send(exchange, 200, "text/html; charset=utf-8", page(article));
            }
        } else if (path.startsWith("/img/")) {
            sendBytes(exchange, 200, "image/png", png(path.hashCode()));
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private void api(HttpExchange exchange, Map<String, String> params) throws IOException {
        String op = String.valueOf(params.get("op"));
        JsonElement reply;
        switch (op) {
            case "get_cate":
                reply = data.get("categories");
                break;
            case "get_catedir":
                reply = categoryPage(params.get("pid"), params.get("cid"), number(params.get("p")));
                break;
            case "get_tags":
                reply = tagged(params.get("tid"));
                break;
            case "feedback":
                String content = params.get("content");
                if (content == null || content.trim().isEmpty()) {
                    send(exchange, 400, "application/json", json(0, "反馈内容为空"));
                    return;
                }
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("title", params.get("title"));
                entry.put("content", content);
                entry.put("packageName", params.get("packageName"));
                feedback.add(entry);
                System.out.println("feedback: " + entry);
                send(exchange, 200, "application/json", json(1, "ok"));
                return;
            default:
                send(exchange, 404, "application/json", json(0, "unknown op " + op));
                return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.add("data", reply);
        send(exchange, 200, "application/json; charset=utf-8", body.toString());
    }

    /** Page p (from 1; 0 = a refresh, the first page) of the articles of category pid under cid. */
    private JsonArray categoryPage(String pid, String cid, int p) {
        List<JsonObject> all = new ArrayList<>();
        if (cid == null || cid.equals(parentOf(pid))) {
            for (JsonElement element : data.getAsJsonArray("articles")) {
                JsonObject article = element.getAsJsonObject();
                if (article.get("catid").getAsString().equals(pid)) {
                    all.add(article);
                }
            }
        }
        int page = Math.max(p, 1);
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            result.add(out(all.get(i), "requireUrl"));
        }
        return result;
    }

    private JsonArray tagged(String tid) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            for (JsonElement tag : article.getAsJsonArray("tags")) {
                if (tag.getAsString().equals(tid)) {
                    result.add(out(article, "url"));
                    break;
                }
            }
        }
        return result;
    }

    private String parentOf(String catid) {
        for (JsonElement top : data.getAsJsonArray("categories")) {
            for (JsonElement child : top.getAsJsonObject().getAsJsonArray("childArr")) {
                if (child.getAsJsonObject().get("catid").getAsString().equals(catid)) {
                    return child.getAsJsonObject().get("parentid").getAsString();
                }
            }
        }
        return null;
    }

    /** An article as sent: tag ids become {id, tag_name}, {base} the server address, plus its link. */
    private JsonObject out(JsonObject article, String linkKey) {
        JsonObject copy = new Gson().fromJson(article.toString().replace("{base}", baseUrl()), JsonObject.class);
        copy.remove("catid");
        JsonArray tags = new JsonArray();
        for (JsonElement id : article.getAsJsonArray("tags")) {
            tags.add(tag(id.getAsString()));
        }
        copy.add("tags", tags);
        copy.addProperty(linkKey, baseUrl() + "a/" + article.get("id").getAsString() + ".html");
        return copy;
    }

    private JsonObject tag(String id) {
        for (JsonElement tag : data.getAsJsonArray("tags")) {
            if (tag.getAsJsonObject().get("id").getAsString().equals(id)) {
                return tag.getAsJsonObject();
            }
        }
        throw new IllegalStateException("unknown tag " + id);
    }

    private JsonObject article(String id) {
        for (JsonElement element : data.getAsJsonArray("articles")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The article page: its text, its tags as app links to the tag list, the next article as a web link. */
    private String page(JsonObject article) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(article.get("title").getAsString()).append("</title></head><body><h1>")
                .append(article.get("title").getAsString()).append("</h1><p>")
                .append(article.get("description").getAsString()).append("</p><p>");
        for (JsonElement id : article.getAsJsonArray("tags")) {
            JsonObject tag = tag(id.getAsString());
            html.append("<a href=\"chunjs://webview?type=app&amp;id=").append(tag.get("id").getAsString())
                    .append("&amp;title=").append(enc(tag.get("tag_name").getAsString())).append("\">#")
                    .append(tag.get("tag_name").getAsString()).append("</a> ");
        }
        html.append("</p>");
        JsonArray articles = data.getAsJsonArray("articles");
        for (int i = 0; i < articles.size() - 1; i++) {
            if (articles.get(i).getAsJsonObject() == article) {
                JsonObject next = articles.get(i + 1).getAsJsonObject();
                String url = baseUrl() + "a/" + next.get("id").getAsString() + ".html";
                html.append("<p><a href=\"chunjs://webview?type=web&amp;id=").append(next.get("id").getAsString())
                        .append("&amp;title=").append(enc(next.get("title").getAsString()))
                        .append("&amp;desc=").append(enc(next.get("description").getAsString()))
                        .append("&amp;url=").append(enc(Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8))))
                        .append("\">").append(next.get("title").getAsString()).append("</a></p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    private static int number(String value) {
        try {
            return value == null ? 1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String json(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return body.toString();
    }

    private static String enc(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        sendBytes(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A 16x16 PNG of one colour taken from seed. */
    private static byte[] png(int seed) throws IOException {
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (seed >> 16);
                raw[i++] = (byte) (seed >> 8);
                raw[i++] = (byte) seed;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        byte[] compressed = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", compressed);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(typeBytes);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
