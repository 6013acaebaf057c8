package com.evsavo.app;

import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import stubs.server.ApiServer;

/**
 * Test support: the backend stand-in (stubs/server), started once per test JVM where the hosts
 * setting points the app, and a wait on the main looper for answers that come from the network.
 */
public final class Backend {

    private Backend() {
    }

    public static void start() {
        try {
            ApiServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (Screens.idle) until done answers true, for at most 20 seconds. */
    public static void await(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!done.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("no answer within 20 s");
                }
                Screens.idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
