/*
 * Stand-in for an app developer's own point server (the app's pointUrl), which cannot be had here.
 * Holds each user's points in memory. Run: java stubs/PointServer.java PORT uid=points ...
 *   GET  /?appUid=U                       -> {"point": N}   (unknown users have 0)
 *   POST /  form appUid, orderNum, point  -> {"success": true, "appOid": "..."} and takes the points,
 *                                            or {"success": false} when the user has too few
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PointServer {

    private static final Map<String, Integer> POINTS = new HashMap<>();

    private static int orders;

    public static void main(String[] args) throws IOException {
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            POINTS.put(pair[0], Integer.valueOf(pair[1]));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", PointServer::handle);
        server.start();
        System.out.println("point server on port " + args[0] + ": " + POINTS);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String answer;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            int have = POINTS.getOrDefault(form.get("appUid"), 0);
            int point = Integer.parseInt(form.getOrDefault("point", "0"));
            if (point >= 0 && have >= point) {
                POINTS.put(form.get("appUid"), have - point);
                answer = "{\"success\": true, \"appOid\": \"P" + (++orders) + "\"}";
            } else {
                answer = "{\"success\": false}";
            }
            System.out.println("deduct " + form + " -> " + answer);
        } else {
            answer = "{\"point\": " + POINTS.getOrDefault(parse(exchange.getRequestURI().getRawQuery()).get("appUid"), 0) + "}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }
}
