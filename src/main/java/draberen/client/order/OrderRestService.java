/*
 * Declares the asynchronous order calls to the core service: listing a factory's order items by
 * filter, creating or updating an order, and cancelling one. Guice binds the interface to
 * OrderRestServiceImpl.
 */
package draberen.client.order;

import com.google.inject.ImplementedBy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;

import draberen.dtos.order.OrderDTOs;
import draberen.dtos.order.OrderRequestDTOs;

@ImplementedBy(OrderRestServiceImpl.class)
public interface OrderRestService {

    CompletionStage<OrderDTOs.OrderItemsResponse> orderItems(String factoryId, Map<String, List<String>> filters);

    CompletionStage<OrderRequestDTOs.InsertOrderResponse> insertOrUpdateOrder(OrderRequestDTOs.InsertOrUpdateOrderRequest request);

    CompletionStage<OrderRequestDTOs.CancelOrderResponse> cancelOrder(OrderRequestDTOs.CancelOrderRequest request);

}
