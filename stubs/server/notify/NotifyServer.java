// Stand-in for the game's notification server, on 127.0.0.1:80 (stubs/hosts maps notify.example there).
// Holds the messages it was started with, each stamped with the time it was added.
package notify;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class NotifyServer {

    public static HttpServer start(String... messages) throws Exception {
        Map<String, Long> added = new LinkedHashMap<>();
        for (String m : messages) {
            added.put(m, System.currentTimeMillis());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/GetNotificationMessage", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            long lastTime = Long.parseLong(query.replaceAll(".*lastTime=(\\d+).*", "$1"));
            String msg = "";
            for (Map.Entry<String, Long> e : added.entrySet()) {
                if (e.getValue() > lastTime) {
                    msg = e.getKey();
                }
            }
            String body = "{\"result\":\"0\",\"msg\":\"" + msg.replace("\\", "\\\\").replace("\"", "\\\"")
                    + "\",\"sleepMin\":1,\"currTime\":" + System.currentTimeMillis() + "}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args);
        System.out.println("notification server on 127.0.0.1:80 with " + args.length + " message(s)");
    }
}
