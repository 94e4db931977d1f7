// Stand-in for Baidu's OAuth token and text2audio servers: HTTPS on 127.0.0.1, speech made by espeak-ng.
package baidu.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BaiduStandInServer {
    private static final String[] VARIANTS = {"f2", "m2", "f3", "m3", "f4"};
    private final int port;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private HttpsServer server;

    public BaiduStandInServer() {
        this(443);
    }

    public BaiduStandInServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws Exception {
        BaiduStandInServer standIn = new BaiduStandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        standIn.start();
        System.out.println("Baidu stand-in listening on https://127.0.0.1:" + standIn.port);
        Thread.currentThread().join();
    }

    public void start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/oauth/2.0/token", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                token(exchange);
            }
        });
        server.createContext("/text2audio", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                text2audio(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public boolean isIssued(String token) {
        return tokens.contains(token);
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        // Any non-empty id and secret pass here, whereas Baidu checks them against registered
        // applications.
        if ("client_credentials".equals(query.get("grant_type")) && !isEmpty(query.get("client_id")) && !isEmpty(query.get("client_secret"))) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            send(exchange, 200, "application/json", json("{\"access_token\":\"" + token + "\",\"expires_in\":2592000}"));
        } else {
            send(exchange, 401, "application/json", json("{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}"));
        }
    }

    private void text2audio(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String tok = query.get("tok");
        String tex = query.get("tex");
        if (tok == null || !tokens.contains(tok)) {
            send(exchange, 200, "application/json", error(502, "access token invalid or no longer valid"));
        } else if (isEmpty(tex)) {
            send(exchange, 200, "application/json", error(501, "tex param is empty"));
        } else {
            int per = number(query.get("per"), 0);
            String variant = VARIANTS[per >= 0 && per < VARIANTS.length ? per : 0];
            int rate = 80 + number(query.get("spd"), 5) * 20;
            // The answer is always WAV from espeak-ng, and the aue parameter is never read.
            // Baidu's service answers MP3 unless aue asks for another format.
            Process espeak = new ProcessBuilder("espeak-ng", "-v", "cmn+" + variant, "-s", String.valueOf(rate), "--stdout", "--", tex)
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            byte[] wav = readAll(espeak.getInputStream());
            // espeak-ng streams with placeholder sizes; fill in the RIFF and data chunk sizes
            ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            header.putInt(4, wav.length - 8).putInt(40, wav.length - 44);
            send(exchange, 200, "audio/wav", wav);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static int number(String value, int fallback) {
        return isEmpty(value) ? fallback : Integer.parseInt(value);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static byte[] error(int errNo, String errMsg) {
        return json("{\"err_no\":" + errNo + ",\"err_msg\":\"" + errMsg + "\",\"sn\":\"" + UUID.randomUUID() + "\",\"idx\":1}");
    }

    private static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
