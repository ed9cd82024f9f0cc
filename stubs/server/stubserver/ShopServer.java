// Replacement backend used for tests and local runs: answers the app's POST /rest.php on every host name
// (http on 127.0.0.1:80, https on 127.0.0.1:443) and serves images under /img/.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {
    private static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final Map<String, Handler> methods = new HashMap<>();
    private static boolean started;

    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        try {
            AccountMethods.register(methods);
            HomeMethods.register(methods);
            ShopMethods.register(methods);
            OrderMethods.register(methods);
            synchronized (State.LOCK) {
                State.seed();
            }
            // the address the hosts file gives the app's host names (127.0.0.1 in stubs/hosts)
            InetAddress address = InetAddress.getLoopbackAddress();
            try {
                address = InetAddress.getByName("app.shop.example");
            } catch (IOException e) {
                // no hosts file given: loopback
            }
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/rest.php", new RestHandler());
                s.createContext("/img/", new ImageHandler());
                s.setExecutor(Executors.newCachedThreadPool());
                s.start();
            }
            started = true;
            System.out.println("[server] listening on " + address.getHostAddress() + ":80 (http) and :443 (https)");
        } catch (Exception e) {
            throw new IllegalStateException("replacement server did not start", e);
        }
    }

    public static void main(String[] args) {
        ensureStarted();
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("server.keystore", "target/tls/server.p12");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static class RestHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String method = params.get("method");
            JSONObject answer;
            synchronized (State.LOCK) {
                Handler h = methods.get(method);
                try {
                    if (h == null) {
                        throw new Fail("unknown method");
                    }
                    answer = h.handle(new Req(params, files, ex.getRequestHeaders().getFirst("Host")));
                    if (!answer.containsKey("success")) {
                        answer.put("success", true);
                    }
                    if (!answer.containsKey("msg")) {
                        answer.put("msg", "");
                    }
                } catch (Fail f) {
                    answer = new JSONObject();
                    answer.put("success", false);
                    answer.put("msg", f.getMessage());
                    answer.put("error_code", f.code);
                } catch (RuntimeException e) {
                    System.out.println("[server] " + method + " -> error " + e);
                    e.printStackTrace(System.out);
                    send(ex, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            System.out.println("[server] " + method + " -> " + (answer.getBooleanValue("success") ? "ok" : "fail")
                    + " " + answer.getString("msg"));
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        }

        private static void parseForm(String s, Map<String, String> params) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                           Map<String, byte[]> files) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next - 2; // CRLF before the next boundary
                byte[] data = new byte[Math.max(end - headEnd - 4, 0)];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                String name = headerValue(head, "name");
                if (name != null) {
                    if (headerValue(head, "filename") != null) {
                        files.put(name, data);
                    } else {
                        params.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String headerValue(String head, String key) {
            int i = head.indexOf("; " + key + "=\"");
            if (i < 0) {
                return null;
            }
            int from = i + key.length() + 4;
            return head.substring(from, head.indexOf('"', from));
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    static class ImageHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            String name = ex.getRequestURI().getPath().substring("/img/".length());
            byte[] data;
            synchronized (State.LOCK) {
                data = State.images.get(name);
            }
            if (data == null) {
                send(ex, 200, "image/png", PLACEHOLDER);
            } else {
                boolean jpeg = data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
                send(ex, 200, jpeg ? "image/jpeg" : "image/png", data);
            }
        }
    }
}
