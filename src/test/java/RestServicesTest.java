/*
 * Runs both REST clients against an in-process CoreService HTTP server. Each test builds its own
 * Play application, whose core-service-url points at that server plus an optional path suffix.
 * Every test instance starts a fresh server from its field initialiser, so saved master data,
 * queries and orders never carry over between tests. stop shuts down the application and the
 * server after each test. Calls are awaited one by one, so each assertion depends on the calls
 * made before it.
 */
import static org.junit.Assert.*;

import client.admin_tool_masterdata.AdminToolRestService;
import com.google.inject.ProvisionException;
import com.sun.net.httpserver.HttpServer;
import com.typesafe.config.ConfigException;
import draberen.client.order.OrderRestService;
import draberen.dtos.order.OrderRequestDTOs;
import dtos.admin_tool_config.queries.QueryConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;

import org.junit.After;
import org.junit.Test;
import play.Application;
import play.inject.guice.GuiceApplicationBuilder;
import play.test.Helpers;

public class RestServicesTest {
    /**
     * Port 0 lets the operating system pick a free port, which service reads back through
     * getAddress; JUnit 4 creates a new instance for each test method, so each test gets its own
     * server.
     */
    private final HttpServer core = CoreService.start(0);
    private Application app;

    /**
     * Needed only to declare throws Exception, because Java requires every constructor to declare
     * the IOException that the field initialiser of core can throw.
     */
    public RestServicesTest() throws Exception {
    }

    @After
    public void stop() {
        Helpers.stop(app);
        core.stop(0);
    }

    /**
     * With no path the key is never set, which the missing-URL test relies on; "" points at the
     * server root. app is kept so stop and that test can reach the same application.
     */
    private <T> T service(Class<T> type, String... path) {
        GuiceApplicationBuilder builder = new GuiceApplicationBuilder();
        for (String rest : path) {
            builder = builder.configure("core-service-url", "http://localhost:" + core.getAddress().getPort() + rest);
        }
        app = builder.build();
        return app.injector().instanceOf(type);
    }

    private static <T> T await(CompletionStage<T> stage) throws Exception {
        return stage.toCompletableFuture().get();
    }

    @Test
    public void masterDataAndQueryAreSavedAndPartitionNumbersRead() throws Exception {
        AdminToolRestService admin = service(AdminToolRestService.class, "");
        // factory-2 is saved before factory-1, yet [1, 2] is expected: the partition numbers must
        // come back ascending, not in save order.
        assertTrue(await(admin.insertOrUpdateMasterDataConfig("factory-2", Example.masterData(2))).success);
        await(admin.insertOrUpdateMasterDataConfig("factory-1", Example.masterData(1)));
        assertEquals(List.of(1, 2), await(admin.getExistingPartitionNumbers()).partitionNumbers);
        QueryConfig query = new QueryConfig();
        query.queryName = "openOrders";
        // Only queryName is set and query stays null, and the save is still expected to succeed.
        assertTrue(await(admin.addQueryConfig(query)).success);
    }

    @Test
    public void orderIsInsertedUpdatedFilteredAndCancelled() throws Exception {
        OrderRestService orders = service(OrderRestService.class, "");
        // Saving the same orderId twice must report created on the first call and not on the
        // second, which counts as an update.
        assertTrue(await(orders.insertOrUpdateOrder(Example.order())).created);
        assertFalse(await(orders.insertOrUpdateOrder(Example.order())).created);
        // The filter maps a field name to its accepted values; "nut" matches only item-2.
        var items = await(orders.orderItems("factory-1", Map.of("productId", List.of("nut")))).items;
        assertEquals(1, items.size());
        assertEquals("item-2", items.get(0).itemId);
        assertTrue(await(orders.cancelOrder(Example.cancel("order-1"))).cancelled);
        // With no filters every item of factory-1 comes back in its saved order, so index 1 is
        // item-2, whose status the cancel must have changed.
        assertEquals("CANCELLED", await(orders.orderItems("factory-1", Map.of())).items.get(1).status);
    }

    @Test
    public void withoutCoreServiceUrlAdminIsNotCreatedAndOrderCallsThrow() {
        // No path means no core-service-url. The order client is still created, but the call
        // itself throws, outside any stage, hence no await. The admin client fails during
        // injection, so Guice wraps its error in ProvisionException.
        OrderRestService orders = service(OrderRestService.class);
        assertThrows(ConfigException.Missing.class, () -> orders.cancelOrder(Example.cancel("order-1")));
        assertThrows(ProvisionException.class, () -> app.injector().instanceOf(AdminToolRestService.class));
    }

    @Test
    public void answerThatIsNotJsonFailsTheStage() {
        // The /missing suffix moves requests off the server's routes, so the answer is not JSON;
        // the stage is expected to fail, which get reports as ExecutionException.
        OrderRestService orders = service(OrderRestService.class, "/missing");
        assertThrows(ExecutionException.class, () -> await(orders.orderItems("factory-1", Map.of())));
    }
}
