/*
 * Stand-in for the game's server, used by the tests and the example start. Not part of the SDK.
 */
package com.selrivo.decent.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server's web side. HTTPS (self-signed certificate stand-in.p12 for
 * login.vendor-two.example and server.vendor-two.example): POST /entry/check_version.do, as
 * utils/OverheadBiography sends it, and /pwd.html. HTTP: the file under /download/ named by
 * Apk_Download_Url (bytes made here), and the small pages the params name.
 */
public final class WebStandIn {

    public static final String KEYSTORE = "stand-in.p12";
    public static final char[] KEYSTORE_PASSWORD = "stand-in".toCharArray();

    private final ChannelData data;

    public WebStandIn(ChannelData data) {
        this.data = data;
    }

    public HttpsServer https(InetSocketAddress address) throws Exception {
        HttpsServer server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/entry/check_version.do", this::checkVersion);
        server.createContext("/pwd.html", this::page);
        return server;
    }

    public HttpServer http(InetSocketAddress address) throws IOException {
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/download/", this::download);
        server.createContext("/", this::page);
        return server;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = WebStandIn.class.getClassLoader().getResourceAsStream(KEYSTORE)) {
            if (in == null) {
                throw new IOException(KEYSTORE + " is not on the class path");
            }
            store.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(
                KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Answers {"retcode":"0","body":"{...}"}: the body holds big_patcher_url when the version the
     * client sent (version_info major_version, minor_version, revision_version) is older than the
     * data file's latest_version, and is "{}" otherwise. A request without those numbers gets
     * retcode 1702 and no body.
     */
    private void checkVersion(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String request = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        int[] version = new int[3];
        String[] names = {"major_version", "minor_version", "revision_version"};
        for (int i = 0; i < names.length; i++) {
            Matcher m = Pattern.compile("\"" + names[i] + "\"\\s*:\\s*\"?(\\d+)")
                    .matcher(request);
            if (!m.find()) {
                send(exchange, 200, "application/json",
                        ("{\"retcode\":\"" + Commands.XI_INVALID_ARG + "\"}")
                                .getBytes(StandardCharsets.UTF_8));
                return;
            }
            version[i] = Integer.parseInt(m.group(1));
        }
        String body = "{}";
        if (ChannelData.compareVersions(version, data.latestVersion) < 0) {
            body = "{\"big_patcher_url\":\"" + data.patcherUrl + "\"}";
        }
        String answer = "{\"retcode\":\"0\",\"body\":\"" + body.replace("\"", "\\\"") + "\"}";
        send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** The file that Apk_Download_Url points at; bytes made here. */
    private void download(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals(pathOf(data.params.get("Apk_Download_Url")))) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(("Stand-in file " + name + " of the game's server.\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        send(exchange, 200, "application/octet-stream", bytes.toByteArray());
    }

    /** /pwd.html (with ?account=) and the pages the params name: user protocol, official pay. */
    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String title;
        if (path.equals("/pwd.html")) {
            String account = query(exchange.getRequestURI(), "account");
            title = "Reset the password of " + escape(account == null ? "" : account);
        } else if (path.equals(pathOf(data.params.get("UserProtocolUrl")))) {
            title = "User protocol";
        } else if (path.equals(pathOf(data.params.get("Official_Pay")))) {
            title = "Official pay";
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>Stand-in page of the game's"
                + " server.</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String pathOf(String url) {
        if (url == null) {
            return null;
        }
        try {
            return new URI(url).getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private static String query(URI uri, String key) {
        String raw = uri.getRawQuery();
        if (raw == null) {
            return null;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equals(key)) {
                try {
                    return URLDecoder.decode(part.substring(eq + 1), "UTF-8");
                } catch (Exception e) {
                    return part.substring(eq + 1);
                }
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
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

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
