/*
 * Starts a Play application whose core-service-url is the first argument, takes both REST clients
 * from its Guice injector and calls each client method once, printing every answer as JSON. print
 * blocks on each stage before the next call is made, so the calls run strictly in order. Master
 * data for two partitions is saved before the partition numbers are read. The order is inserted
 * before its items are filtered and before it is cancelled. masterData, order and cancel also
 * serve as fixtures for RestServicesTest.
 */
import client.admin_tool_masterdata.AdminToolRestService;
import draberen.client.order.OrderRestService;
import draberen.dtos.order.OrderRequestDTOs;
import dtos.admin_tool_config.AdminToolConfigDTOs;
import dtos.admin_tool_config.queries.QueryConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;

import play.Application;
import play.inject.guice.GuiceApplicationBuilder;
import play.libs.Json;
import play.test.Helpers;

/** Calls each method of the two clients against the core service whose URL is the argument. */
public class Example {

    public static void main(String[] args) throws Exception {
        // args[0] is required; running with no argument fails here with
        // ArrayIndexOutOfBoundsException before any call is made.
        Application app = new GuiceApplicationBuilder().configure("core-service-url", args[0]).build();
        AdminToolRestService admin = app.injector().instanceOf(AdminToolRestService.class);
        OrderRestService orders = app.injector().instanceOf(OrderRestService.class);
        print(admin.insertOrUpdateMasterDataConfig("factory-1", masterData(1)));
        print(admin.insertOrUpdateMasterDataConfig("factory-2", masterData(2)));
        QueryConfig query = new QueryConfig();
        query.queryName = "openOrders";
        query.query = "status = OPEN";
        print(admin.addQueryConfig(query));
        print(admin.getExistingPartitionNumbers());
        print(orders.insertOrUpdateOrder(order()));
        print(orders.orderItems("factory-1", Map.of("productId", List.of("nut"))));
        print(orders.cancelOrder(cancel("order-1")));
        Helpers.stop(app);
    }

    /**
     * The number fills both orgName and partitionNumber, so 2 gives orgName "Factory 2" with
     * partitionNumber 2; Json.fromJson then binds the parsed tree onto the public fields.
     */
    static AdminToolConfigDTOs.AdminToolMasterDataConfig masterData(int partitionNumber) {
        return Json.fromJson(Json.parse("""
                {"orgProfile": {"orgName": "Factory %d", "partitionNumber": %d}, "masterData": {"region": "north"}}"""
                .formatted(partitionNumber, partitionNumber)), AdminToolConfigDTOs.AdminToolMasterDataConfig.class);
    }

    /**
     * Both items of factory-1 are OPEN with quantity 8 and differ only in productId, so a
     * productId filter of "nut" can single out item-2; each call returns a new object.
     */
    static OrderRequestDTOs.InsertOrUpdateOrderRequest order() {
        return Json.fromJson(Json.parse("""
                {"orderId": "order-1", "factoryId": "factory-1", "items": [
                  {"itemId": "item-1", "productId": "bolt", "quantity": 8, "status": "OPEN"},
                  {"itemId": "item-2", "productId": "nut", "quantity": 8, "status": "OPEN"}]}"""),
                OrderRequestDTOs.InsertOrUpdateOrderRequest.class);
    }

    /**
     * Only orderId is set, since that is the request's sole field.
     */
    static OrderRequestDTOs.CancelOrderRequest cancel(String orderId) {
        OrderRequestDTOs.CancelOrderRequest cancel = new OrderRequestDTOs.CancelOrderRequest();
        cancel.orderId = orderId;
        return cancel;
    }

    /**
     * get blocks until the stage completes; a failed stage throws ExecutionException out of main
     * and ends the run.
     */
    private static void print(CompletionStage<?> answer) throws Exception {
        System.out.println(Json.toJson(answer.toCompletableFuture().get()));
    }
}
