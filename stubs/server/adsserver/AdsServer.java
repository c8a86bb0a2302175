// Stand-in for the ads server behind LoadMakSekure.MitAdsService(): serves, on 127.0.0.1 only,
//   POST /display_ads   (package_name, country) -> the JSON file it was given, "{base}" replaced
//                        by its own address, e.g. {"places":[{"id":7,"ads":[{"name","package_name","icon"}]}]}
//   POST /download_app  (package_name)          -> a download URL for that package
//   GET  /icons/NAME                            -> a file of the icon folder
// Each request is logged to stdout and kept in `requests`. By hand:
//   java stubs/server/adsserver/AdsServer.java PORT stubs/server/ads.json [ICON_DIR]
package adsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsServer {
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public AdsServer(int port, Path adsFile, Path iconDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/display_ads", exchange -> {
            Map<String, String> form = readForm(exchange);
            if (form == null) return;
            String ads = new String(Files.readAllBytes(adsFile), StandardCharsets.UTF_8).replace("{base}", baseUrl());
            reply(exchange, 200, ads.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/download_app", exchange -> {
            Map<String, String> form = readForm(exchange);
            if (form == null) return;
            reply(exchange, 200, (baseUrl() + "download/" + form.get("package_name") + ".apk").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icons/", exchange -> {
            requests.add("GET " + exchange.getRequestURI().getPath());
            Path icon = iconDir.resolve(exchange.getRequestURI().getPath().substring("/icons/".length())).normalize();
            if (icon.startsWith(iconDir) && Files.isRegularFile(icon)) reply(exchange, 200, Files.readAllBytes(icon));
            else reply(exchange, 404, new byte[0]);
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The POSTed form, or null once it has answered a request that is not a POST with a package_name. */
    private Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange), StandardCharsets.UTF_8);
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body;
        requests.add(line);
        System.out.println(line);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        if (!exchange.getRequestMethod().equals("POST") || !form.containsKey("package_name")) {
            reply(exchange, 400, "POST package_name".getBytes(StandardCharsets.UTF_8));
            return null;
        }
        return form;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Path adsFile = Paths.get(args[1]).toAbsolutePath();
        Path iconDir = (args.length > 2 ? Paths.get(args[2]) : adsFile.resolveSibling("icons")).toAbsolutePath().normalize();
        AdsServer server = new AdsServer(Integer.parseInt(args[0]), adsFile, iconDir);
        System.out.println("ads server at " + server.baseUrl() + " (set ads.base.url or ADS_BASE_URL to it)");
    }
}
