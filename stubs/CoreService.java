import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.function.BiFunction;
import java.util.stream.StreamSupport;

/**
 * Stand-in for the core service that the two REST clients call: it keeps what it is sent in memory
 * and answers from it, one request at a time.
 */
public class CoreService {
    private static final ObjectMapper JSON = new ObjectMapper();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        Map<String, JsonNode> masterData = new HashMap<>();
        Map<String, JsonNode> queries = new HashMap<>();
        Map<String, JsonNode> orders = new LinkedHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        route(server, "/api/v1/config/masterdata/byFactoryId/", (factoryId, config) -> {
            masterData.put(factoryId, config);
            return Map.of("success", true, "message", "saved " + factoryId);
        });
        route(server, "/api/v1/config/addQuery", (rest, query) -> {
            String name = query.path("queryName").asText();
            if (name.isEmpty()) {
                return Map.of("success", false, "message", "queryName is empty");
            }
            queries.put(name, query);
            return Map.of("success", true, "message", "saved " + name);
        });
        route(server, "/api/v1/config/getPartitionNumber", (rest, body) -> Map.of("partitionNumbers",
                masterData.values().stream().map(config -> config.path("orgProfile").path("partitionNumber"))
                        .filter(JsonNode::isInt).map(JsonNode::asInt).distinct().sorted().toList()));
        route(server, "/api/v1/order/createOrUpdate", (rest, order) -> {
            String orderId = order.path("orderId").asText();
            return Map.of("orderId", orderId, "created", orders.put(orderId, order) == null);
        });
        route(server, "/api/v1/order/item/byFactoryId/", (factoryId, body) -> {
            Map<String, List<String>> filters = JSON.convertValue(body, new TypeReference<>() {});
            return Map.of("items", orders.values().stream()
                    .filter(order -> order.path("factoryId").asText().equals(factoryId))
                    .flatMap(order -> StreamSupport.stream(order.path("items").spliterator(), false))
                    .filter(item -> filters.entrySet().stream()
                            .allMatch(filter -> filter.getValue().contains(item.path(filter.getKey()).asText())))
                    .toList());
        });
        route(server, "/api/v1/order/cancel", (rest, request) -> {
            String orderId = request.path("orderId").asText();
            JsonNode order = orders.get(orderId);
            if (order != null) {
                order.path("items").forEach(item -> ((ObjectNode) item).put("status", "CANCELLED"));
            }
            return Map.of("orderId", orderId, "cancelled", order != null);
        });
        server.start();
        return server;
    }

    private static void route(HttpServer server, String context, BiFunction<String, JsonNode, Object> handler) {
        server.createContext(context, exchange -> {
            String rest = exchange.getRequestURI().getPath().substring(context.length());
            byte[] answer = JSON.writeValueAsBytes(handler.apply(rest, JSON.readTree(exchange.getRequestBody())));
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
    }
}
