package com.prilevio;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.core.base.callback.ISReqCallBack;
import com.prilevio.stub.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/**
 * Starts the game server stand-in on the port the SDK's url resources name, for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(GameServer.DEFAULT_PORT);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the request tasks answer there). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Keeps what a request task answered. */
    public static class Result<T> implements ISReqCallBack<T> {
        public T value;
        public String raw;
        public boolean done;

        @Override
        public void success(T result, String rawResult) {
            value = result;
            raw = rawResult;
            done = true;
        }

        @Override
        public void timeout(String code) {
            done = true;
        }

        @Override
        public void noData() {
            done = true;
        }

        @Override
        public void cancel() {
        }
    }
}
