/*
 * Starts a local JDK HttpServer on a free port whose handler echoes the X-Via request header back
 * as the body. It then points NetCenter at it with an interceptor that sets that header, so a body
 * of base proves the request passed through both the interceptor and the base path. A second test
 * clears NetCenter's static host by reflection and expects api to throw.
 */
package com.telsaro.baselib.util;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import okhttp3.Interceptor;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class NetCenterTest {
    interface Echo {
        @GET("echo")
        Observable<ResponseBody> echo();
    }

    @Test
    public void apiReachesTheServerThroughTheInterceptor() throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/base/echo", exchange -> {
            // String.valueOf turns a missing header into the text null instead of throwing, so the
            // mismatch shows up in the assertion.
            byte[] body = String.valueOf(exchange.getRequestHeaders().getFirst("X-Via")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Interceptor via = chain -> chain.proceed(chain.request().newBuilder().header("X-Via", "base").build());
            // The base URL ends in a slash, so the relative path echo resolves to /base/echo, the
            // only context the server has.
            NetCenter.init("http://127.0.0.1:" + server.getAddress().getPort() + "/base/", 5, via);
            assertEquals("base", NetCenter.api(Echo.class).echo().toBlocking().first().string());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void apiBeforeInitThrows() throws Exception {
        Field host = NetCenter.class.getDeclaredField("host");
        host.setAccessible(true);
        // host is static, so setting null needs no instance.
        host.set(null, null);
        assertThrows(NullPointerException.class, () -> NetCenter.api(Echo.class));
    }
}
