// Stand-in for the SDK's event server, which cannot be had: answers every POST with 200 and prints
// one line for each, the path with its query string, then the body. Not the real server.
// Run: java stubs/EventServer.java PORT   (listens on 127.0.0.1)

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class EventServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            System.out.println(exchange.getRequestURI() + " " + body.toString(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("event server stand-in on http://127.0.0.1:" + args[0]);
    }
}
