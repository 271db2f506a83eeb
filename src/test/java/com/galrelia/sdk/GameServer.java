package com.galrelia.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The game's server, in this process: "vin:" URLs reach it. The SDK's HTTP method name is hidden (an empty
 * string that java.net refuses), so the connection takes the request as the SDK sends it, keeps it and answers
 * {@link #answer}. "vin://files/..." URLs reach the HTTP server at {@link #files} (one on this machine that a test
 * starts) as plain GETs, the SDK's hidden method and header names left out.
 */
public final class GameServer {
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    public static volatile String answer = "{}";
    public static volatile String files;
    private static boolean installed;

    public static synchronized String url(String path) {
        if (!installed) {
            URL.setURLStreamHandlerFactory(protocol -> "vin".equals(protocol) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return "files".equals(url.getHost()) ? served(new URL(files + url.getPath())) : connection(url);
                }

                @Override
                protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
                    return openConnection(url);
                }
            } : null);
            installed = true;
        }
        return "vin://game/" + path;
    }

    /**
     * Starts an HTTP server on this machine that serves game.apk (these bytes), stream.apk (the same bytes without
     * their length) and gone.apk (404), as {@link #files}.
     */
    public static HttpServer serveApk(byte[] apk) throws IOException {
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/stream.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/gone.apk", exchange -> {
            exchange.sendResponseHeaders(404, 4);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("gone".getBytes());
            }
        });
        server.start();
        files = "http://127.0.0.1:" + server.getAddress().getPort();
        return server;
    }

    /** Runs the main looper and lets the download's threads work until done (a minute at most, on a busy machine). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public static String fileUrl(String name) {
        url("");
        return "vin://files/" + name;
    }

    private static HttpURLConnection served(URL url) throws IOException {
        HttpURLConnection http = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        return new HttpURLConnection(url) {
            @Override
            public void setRequestMethod(String method) {
            }

            @Override
            public void setRequestProperty(String key, String value) {
            }

            @Override
            public void connect() throws IOException {
                http.connect();
            }

            @Override
            public void disconnect() {
                http.disconnect();
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public long getContentLengthLong() {
                return http.getContentLengthLong();
            }

            @Override
            public int getResponseCode() throws IOException {
                return http.getResponseCode();
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return http.getInputStream();
            }
        };
    }

    private static HttpURLConnection connection(URL url) {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        return new HttpURLConnection(url) {
            @Override
            public void setRequestMethod(String method) {
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public OutputStream getOutputStream() {
                return sent;
            }

            @Override
            public int getResponseCode() {
                requests.add(url.getPath() + " " + sent.toString(StandardCharsets.UTF_8));
                return 200;
            }

            @Override
            public InputStream getInputStream() {
                return new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8));
            }
        };
    }
}
