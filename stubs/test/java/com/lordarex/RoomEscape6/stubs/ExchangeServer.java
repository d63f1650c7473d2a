/*
 * Stand-in for the game's exchange server: answers gift codes (/code) and exchanges (/comp)
 * on loopback from the tables it is given.
 */
package com.lordarex.RoomEscape6.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ExchangeServer {

    private final HttpServer server;
    private final Map<String, Integer> codes;
    private final Set<String> exchanges;

    /** codes: gift code to coins, each good once; exchanges: the known exchange ids. */
    public ExchangeServer(Map<String, Integer> codes, Set<String> exchanges) throws IOException {
        this.codes = new HashMap<String, Integer>(codes);
        this.exchanges = exchanges;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/code", exchange -> {
            Integer coins = this.codes.remove(query(exchange).get("code"));
            answer(exchange, coins == null ? "{\"result\":false}"
                    : "{\"result\":true,\"coins\":" + coins + "}");
        });
        server.createContext("/comp", exchange -> {
            Map<String, String> q = query(exchange);
            boolean ok = this.exchanges.contains(q.get("exchid"))
                    && !q.getOrDefault("qq", "").isEmpty() && !q.getOrDefault("cont", "").isEmpty();
            answer(exchange, "{\"result\":" + ok + "}");
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
