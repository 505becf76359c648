/*
 * Tests HttpClient against the platform server: synchronous requests that return a parsed object,
 * body text or a ServerError, the shared error objects for a non-JSON body and for no answer, the
 * asynchronous calls that deliver to a ResponseListener, and how flags pick the base URL.
 * Asynchronous results are gathered in one list by the shared collect listener and awaited with
 * Platform.runUntil. Each test starts and stops its own server.
 */
package com.alravio.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alravio.sdk.lib.config.SdkConfig;
import com.alravio.sdk.lib.internal.HttpClient;
import com.alravio.sdk.lib.internal.ResponseListener;
import com.alravio.sdk.lib.internal.ResponseParser;
import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.lib.internal.ServerErrors;
import com.alravio.sdk.plugin.bean.Order;
import com.alravio.sdk.testing.Platform;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private PlatformServer server;
    /**
     * Holds successes and ServerError objects alike, so tests tell them apart by type.
     */
    private final List<Object> results = new ArrayList<>();
    private final ResponseListener collect = new ResponseListener() {
        @Override
        public void onSuccess(Object data) {
            results.add(data);
        }

        @Override
        public void onError(ServerError error) {
            results.add(error);
        }
    };

    @Before
    public void startPlatform() throws Exception {
        server = Platform.start();
    }

    @After
    public void stopPlatform() {
        Platform.stop(server);
    }

    /**
     * Takes alternating keys and values; an odd count throws when reading the missing last value.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void syncRequestGivesParsedResultBodyTextOrServerError() {
        Map<String, Object> user = map("register_type", 0, "userName", "ann", "password", "pw1");
        // Flag 16 selects the open base URL; with no result class the raw body text is returned.
        Object body = HttpClient.request("POST", "v1/user/register", user, 16, null);
        assertTrue(String.valueOf(body), ((String) body).contains("\"userName\":\"ann\""));

        // Registering the same user again fails; the error is the return value, with code 1003.
        ServerError taken = (ServerError) HttpClient.request("POST", "v1/user/register", user, 16, null);
        assertEquals(1003, taken.err_code);

        // Passing Order.class parses the body into an Order; flag 1048576 selects the pay base
        // URL.
        Order order = (Order) HttpClient.request("POST", "v1/order/create",
                map("pay_amount", "6", "order_sn", "sn-1"), 1048576, Order.class);
        assertEquals("sn-1", order.order_sn);
        assertEquals(1, order.order_id);
    }

    @Test
    public void bodyThatIsNotJsonIsParseErrorAndNoAnswerIsNetworkError() throws Exception {
        // Port 0 lets the system pick a free port, read back below.
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", exchange -> {
            byte[] page = "<html>maintenance</html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        html.start();
        int port = html.getAddress().getPort();
        // Routes SDK requests to this server, which answers with HTML.
        Platform.proxyTo(port);
        // PARSE_ERROR is a single shared instance, so assertSame checks identity.
        assertSame(ResponseParser.PARSE_ERROR, HttpClient.request("GET", "v1/x", null, 0, Order.class));
        html.stop(0);
        // Once the server is stopped nothing answers, giving the shared NETWORK_ERROR.
        assertSame(ServerErrors.NETWORK_ERROR, HttpClient.request("GET", "v1/x", null, 0, null));
    }

    @Test
    public void asyncRequestAndStartersDeliverOnTheMainThread() throws Exception {
        server.putPayMethod(2, "card", 5);
        // These two asynchronous requests may finish in either order, so their results are picked
        // out by type, not index.
        HttpClient.request("GET", "v1/order/get_pay_list", map("payList", "2_9"), 0, null, collect);
        HttpClient.request("GET", "v1/user/get_basic_info", map("access_token", "nope"), 0, null, collect);
        Platform.runUntil(() -> results.size() == 2);
        String payList = (String) results.stream().filter(r -> r instanceof String).findFirst().get();
        assertTrue(payList, payList.contains("[{\"id\":2,\"name\":\"card\",\"priority\":5}]"));
        ServerError badToken = (ServerError) results.stream().filter(r -> r instanceof ServerError).findFirst().get();
        // An unknown access token gives error code 1007.
        assertEquals(1007, badToken.err_code);

        results.clear();
        String update = SdkConfig.apiBaseUrl + "v1/version/check_update?game_version=0.9&sdk_version=1.0.0";
        // From here each call is awaited before the next starts, so results.get(i) matches call
        // order.
        HttpClient.get(update, collect);
        Platform.runUntil(() -> results.size() == 1);
        // getString returns the value of one key from the JSON response.
        HttpClient.getString(update, "game_version", collect);
        Platform.runUntil(() -> results.size() == 2);
        // A key that is missing from the response gives the shared EMPTY_ERROR.
        HttpClient.getString(update, "no_such_key", collect);
        Platform.runUntil(() -> results.size() == 3);
        // post sends a raw body with the given content type instead of a parameter map.
        HttpClient.post("v1/user/register", 16, "application/x-www-form-urlencoded",
                "register_type=0&userName=bo&password=x".getBytes(), collect);
        Platform.runUntil(() -> results.size() == 4);
        // requestTimed also takes a timeout, 5000 here, and still parses the result into an Order.
        HttpClient.requestTimed("POST", "v1/order/create", map("pay_amount", "1"), 1048576, 5000,
                Order.class, collect);
        Platform.runUntil(() -> results.size() == 5);

        assertTrue(((String) results.get(0)).contains("\"is_latest\":false"));
        assertEquals("1.0", results.get(1));
        assertSame(ResponseParser.EMPTY_ERROR, results.get(2));
        assertTrue(((String) results.get(3)).contains("\"userName\":\"bo\""));
        assertEquals(1, ((Order) results.get(4)).order_id);
    }

    @Test
    public void flagsPickTheBaseUrl() {
        // Flag 16 maps to openBaseUrl, 1048576 to payBaseUrl and 0 to apiBaseUrl; the path is
        // appended to the base unchanged.
        assertEquals(SdkConfig.openBaseUrl + "v1/a", HttpClient.RequestBuilder.buildUrl("v1/a", 16));
        assertEquals(SdkConfig.payBaseUrl + "v1/a", HttpClient.RequestBuilder.buildUrl("v1/a", 1048576));
        assertEquals(SdkConfig.apiBaseUrl + "v1/a", HttpClient.RequestBuilder.buildUrl("v1/a", 0));
    }
}
