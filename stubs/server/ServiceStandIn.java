package server;

import android.net.Uri;

import com.ld.sdk.LdSdkManger;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Function;

/** Stand-in for the login service (check and token), not to be had: HTTP on 127.0.0.1, the port of YG_URL. */
public class ServiceStandIn {
    private static HttpServer server;
    private static volatile String key;

    /** Starts the service once; signs are checked with the latest key given. */
    public static synchronized void start(String leiDianKey) throws IOException {
        key = leiDianKey;
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        server.createContext("/check", exchange -> answer(exchange, form -> {
            String userId = form.getQueryParameter("userId");
            return LdSdkManger.sign(userId, form.getQueryParameter("timestamp"), key).equals(form.getQueryParameter("userToken"))
                    ? "{\"code\":0,\"userId\":" + JSONObject.quote(userId) + "}" : "{\"code\":1,\"msg\":\"sign check failed\"}";
        }));
        server.createContext("/token", exchange -> answer(exchange, form -> form.getQueryParameter("uid") == null
                ? "{\"code\":2,\"msg\":\"uid is missing\"}"
                : "{\"code\":0,\"token\":\"" + UUID.randomUUID() + "\"}"));
        server.start();
    }

    private static void answer(HttpExchange exchange, Function<Uri, String> reply) throws IOException {
        Uri form = Uri.parse("?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] body = reply.apply(form).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
