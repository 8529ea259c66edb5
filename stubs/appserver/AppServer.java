// Stand-in for the game's app server, on loopback: GET /token?code=... exchanges an authorization
// code that the Matrix stand-in issued for a token; GET /user?access_token=... gives that token's user.
package appserver;

import android.net.Uri;

import com.qihoopay.insdk.matrix.Matrix;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {
    private static final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/token", exchange -> {
            Integer account = Matrix.redeemCode(param(exchange, "code"));
            String token = UUID.randomUUID().toString();
            if (account != null) tokens.put(token, account);
            answer(exchange, account == null ? null : "{\"access_token\":\"" + token + "\",\"expires_in\":3600}");
        });
        server.createContext("/user", exchange -> {
            Integer account = tokens.get(String.valueOf(param(exchange, "access_token")));
            answer(exchange, account == null ? null : "{\"id\":\"" + account + "\",\"name\":\"player" + account + "\"}");
        });
        server.start();
    }

    private static String param(HttpExchange exchange, String name) {
        return Uri.parse(exchange.getRequestURI().toString()).getQueryParameter(name);
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = (json == null ? "{\"error\":\"invalid\"}" : json).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(json == null ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
