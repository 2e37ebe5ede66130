// Stand-in for the read_interface backend, not served here: answers home/mainInputSearch
// from its own catalogue, reached through the JVM's proxy settings (see README).
package readinterface;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.StringJoiner;

public class ReadInterfaceServer {

    // name, type, typeId
    private static final String[][] CATALOGUE = {{"奶茶", "1", "11"}, {"重庆火锅", "2", "22"}, {"火锅底料", "3", "31"}};

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/read_interface/cmd/home/mainInputSearch", ReadInterfaceServer::answer);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        String value = URLDecoder.decode(form.replaceAll("(^|.*&)searchValue=([^&]*).*|.*", "$2"), "UTF-8").trim();
        StringJoiner list = new StringJoiner(",");
        for (String[] entry : CATALOGUE) {
            if (entry[0].contains(value)) {
                list.add(String.format("{\"name\":\"%s\",\"type\":\"%s\",\"typeId\":\"%s\"}", (Object[]) entry));
            }
        }
        byte[] body = (value.isEmpty() ? "{\"code\":1,\"msg\":\"searchValue is required\"}"
                : "{\"code\":0,\"msg\":\"\",\"result\":{\"list\":[" + list + "]}}").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
