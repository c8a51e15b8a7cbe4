// Stand-in for the app update service (the server behind MainActivity.mUpdateUrl): an HTTP server on 127.0.0.1
// (JDK HttpServer) that answers GET api/app/version/getUpdateStatus with the newest release it knows, in the JSON
// bean/UpdateBean reads: {"data": {"updateInfo": {updateStatus, versionCode, versionName, modifyContent,
// downloadUrl, apkSize}}}. release(...) publishes a newer release (the first one known is 1 / "1.0.0"). start()
// points the app at it (system property "zensavex.updateUrl", read where MainActivity.mUpdateUrl is defined).
package standin.update;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import standin.rest.RestBackend;

public class UpdateService {
    public static final String PATH = "/api/app/version/getUpdateStatus";

    private static UpdateService instance;

    private HttpServer server;
    private String baseUrl;
    private final JsonObject updateInfo = new JsonObject();

    private UpdateService() {
        listen();
        release(1, "1.0.0", "首个版本", baseUrl + "/download/app-1.0.0.apk", false);
    }

    /** Starts the service once per process and points the app at it; later calls return the running one. */
    public static synchronized UpdateService start() {
        if (instance == null) {
            instance = new UpdateService();
        }
        System.setProperty("zensavex.updateUrl", instance.getUrl());
        return instance;
    }

    private void listen() {
        server = RestBackend.serve(this::exchange);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address of the update check. */
    public String getUrl() {
        return baseUrl + PATH;
    }

    /** Publishes a release as the newest one; forced is updateStatus 2. */
    public synchronized void release(int versionCode, String versionName, String notes, String downloadUrl, boolean forced) {
        updateInfo.addProperty("updateStatus", forced ? 2 : 1);
        updateInfo.addProperty("versionCode", versionCode);
        updateInfo.addProperty("versionName", versionName);
        updateInfo.addProperty("modifyContent", notes);
        updateInfo.addProperty("downloadUrl", downloadUrl);
        updateInfo.addProperty("apkSize", 0);
    }

    private synchronized String answer() {
        JsonObject data = new JsonObject();
        data.add("updateInfo", updateInfo.deepCopy());
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body.toString();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        boolean known = PATH.equals(exchange.getRequestURI().getPath());
        byte[] bytes = (known ? answer() : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(known ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
