package com.bravara.testing;

import android.os.Looper;

import com.bravara.stubs.StubServer;

import org.junit.rules.ExternalResource;

import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-ins with fresh state from their seeds before each test and stops them
 * after it; waitFor runs the paused main looper until a background call's result has arrived.
 */
public class StubServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.startAll();
    }

    /**
     * While the holder returned holds a text, the paths under prefix are answered with it in this
     * test; otherwise by the stand-ins, as before.
     */
    public AtomicReference<String> answer(String prefix) {
        final StubServer.Route own = server.routeFor(prefix);
        final AtomicReference<String> text = new AtomicReference<>();
        server.route(prefix, r -> text.get() == null ? own.handle(r) : StubServer.Reply.json(text.get()));
        return text;
    }

    @Override
    protected void after() {
        server.stop();
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
        }
    }
}
