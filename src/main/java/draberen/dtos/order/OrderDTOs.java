/*
 * Public-field shapes for one order item and for a list of items, mapped to and from JSON.
 */
package draberen.dtos.order;

import java.util.List;

public class OrderDTOs {

    public static class OrderItem {
        public String itemId;
        public String productId;
        public int quantity;
        public String status;
    }

    public static class OrderItemsResponse {
        public List<OrderItem> items;
    }
}
