// Stand-in for the UpYun form upload service (the image store the app uploads avatars and feedback pictures
// to): an HTTP server on 127.0.0.1 (JDK HttpServer) taking the multipart form POST /<bucket> with the fields
// save-key, content-md5 and the file; a file whose MD5 differs from content-md5 is refused, others are kept in
// memory under their save key. It answers like UpYun: {code, message, url (the save key), time}. start() sets
// the system property "upyun.endpoint" that the UploadEngine replacement posts to.
package standin.upload;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.rest.RestBackend;

public class UploadService {

    private static HttpServer server;
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Starts the service once per process and points the UpYun replacement at it. */
    public static synchronized void start() {
        if (server == null) {
            server = RestBackend.serve(UploadService::exchange);
        }
        System.setProperty("upyun.endpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** The stored file under the save key, or null. */
    public static byte[] file(String saveKey) {
        return files.get(saveKey);
    }

    private static void exchange(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        try (InputStream in = exchange.getRequestBody()) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> form = type == null || !type.contains("boundary=")
                    ? new HashMap<>() : parse(readAll(in), type.substring(type.indexOf("boundary=") + 9));
            reply = upload(form);
        } catch (RuntimeException e) {
            reply = answer(400, "bad form", null);
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(((Number) reply.get("code")).intValue(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> upload(Map<String, byte[]> form) {
        byte[] file = form.get("file");
        String saveKey = text(form.get("save-key"));
        String md5 = text(form.get("content-md5"));
        if (file == null || saveKey.isEmpty()) {
            return answer(400, "file and save-key required", null);
        }
        if (!md5.isEmpty() && !md5.equalsIgnoreCase(md5(file))) {
            return answer(406, "content-md5 mismatch", null);
        }
        files.put(saveKey, file);
        return answer(200, "ok", saveKey);
    }

    private static Map<String, Object> answer(int code, String message, String url) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("url", url);
        m.put("time", System.currentTimeMillis() / 1000);
        return m;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> parse(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            byte[] content = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            parts.put(name, content);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String text(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
