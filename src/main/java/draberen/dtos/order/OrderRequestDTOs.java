/*
 * Request and response shapes for saving and cancelling an order, each response echoing orderId
 * with a flag; the tests expect created to be true only on the first save of an orderId.
 */
package draberen.dtos.order;

import java.util.List;

public class OrderRequestDTOs {

    public static class InsertOrUpdateOrderRequest {
        public String orderId;
        public String factoryId;
        public List<OrderDTOs.OrderItem> items;
    }

    public static class InsertOrderResponse {
        public String orderId;
        public boolean created;
    }

    public static class CancelOrderRequest {
        public String orderId;
    }

    public static class CancelOrderResponse {
        public String orderId;
        public boolean cancelled;
    }
}
