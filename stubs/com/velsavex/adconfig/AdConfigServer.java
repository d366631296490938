/*
 * Stand-in for the ad-config server that AdParamUtil asks for the ad strategy (it is not here): a JDK
 * HTTP server on 127.0.0.1 and a free port. GET /gss?app_id=A&channel=C answers the strategy file
 * A_C.json of its folder, AES/ECB/PKCS5Padding-encrypted with the key that AdParamUtil decrypts with,
 * in Base64; an app id and channel without a file get 404. Point AdParamUtil at it with the system
 * property adconfig.base_url = baseUrl().
 */
package com.velsavex.adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AdConfigServer {
    private static final String KEY = "YOUR_AES_KEY_16B";
    private final HttpServer server;

    public AdConfigServer(final File strategies) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gss", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<String, String>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : (raw == null ? "" : raw).split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? kv[1] : "");
                }
                File file = new File(strategies, query.get("app_id") + "_" + query.get("channel") + ".json");
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body;
                try {
                    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
                    body = Base64.getEncoder().encode(cipher.doFinal(Files.readAllBytes(file.toPath())));
                } catch (GeneralSecurityException e) {
                    throw new IOException(e);
                }
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    /** The strategies of stubs/adconfig, read from the project's root. */
    public static AdConfigServer start() throws IOException {
        return new AdConfigServer(new File("stubs/adconfig"));
    }

    /** What AdParamUtil puts before app_id=...: the server's /gss with its query started. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/gss?";
    }

    public void stop() {
        server.stop(0);
    }
}
