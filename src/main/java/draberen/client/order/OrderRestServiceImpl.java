/*
 * Calls the core service's order endpoints through Play's WS client. Each request is posted as
 * JSON, and each JSON reply is converted to its DTO by a Jackson mapper created for that response.
 * The base URL is not cached: serviceUrl() reads it from the injected Config on every call.
 */
package draberen.client.order;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.typesafe.config.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;

import draberen.dtos.order.OrderDTOs;
import draberen.dtos.order.OrderRequestDTOs;

import play.libs.Json;
import play.libs.ws.WSClient;

@Singleton
class OrderRestServiceImpl implements OrderRestService {
  private final WSClient wsClient;
  private final Config config;

  private static final String ORDER_ITEM_BY_FACTORY_ID = "/api/v1/order/item/byFactoryId/";
  private static final String INSERT_OR_UPDATE_ORDER = "/api/v1/order/createOrUpdate";
  private static final String CANCEL_ORDER = "/api/v1/order/cancel";

  @Inject
  public OrderRestServiceImpl(WSClient wsClient, Config config) {
    this.wsClient = wsClient;
    this.config = config;
  }

  @Override
  public CompletionStage<OrderDTOs.OrderItemsResponse> orderItems(String factoryId, Map<String, List<String>> filters) {
    // The filter map is serialized as a JSON object of string arrays, so a key "status" mapped to
    // ["OPEN"] is sent as {"status":["OPEN"]}. The factoryId is concatenated into the path without
    // encoding.
    return wsClient.url(serviceUrl() + ORDER_ITEM_BY_FACTORY_ID + factoryId).post(Json.toJson(filters))
            .thenApply(response -> new ObjectMapper().convertValue(response.asJson(), OrderDTOs.OrderItemsResponse.class));
  }

  @Override
  public CompletionStage<OrderRequestDTOs.InsertOrderResponse> insertOrUpdateOrder(OrderRequestDTOs.InsertOrUpdateOrderRequest request) {

      return wsClient.url(serviceUrl() + INSERT_OR_UPDATE_ORDER).post(Json.toJson(request))
              .thenApply(response -> new ObjectMapper().convertValue(response.asJson(), OrderRequestDTOs.InsertOrderResponse.class));

  }

  @Override
  public CompletionStage<OrderRequestDTOs.CancelOrderResponse> cancelOrder(OrderRequestDTOs.CancelOrderRequest request) {
      // Cancellation uses a POST carrying the request body, the same shape as the create-or-update
      // call.
      return wsClient.url(serviceUrl() + CANCEL_ORDER).post(Json.toJson(request))
            .thenApply(response -> new ObjectMapper().convertValue(response.asJson(), OrderRequestDTOs.CancelOrderResponse.class));
  }

  /**
   * Reading the value on each call means requests follow the current Config. If the key is absent,
   * getString throws inside the calling method before any request is sent.
   */
  private String serviceUrl() {
    return config.getString("core-service-url");
  }
}
