package com.cytedor.translate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.TranslateServer;
import unnamed.ApiFactory;

/** Starts the stand-in translation server once and waits on the main looper. */
public final class TestSupport {
    private static TranslateServer server;

    private TestSupport() {
    }

    public static synchronized void useStandInServer() throws IOException {
        if (server == null) {
            server = new TranslateServer(0);
        }
        System.setProperty(ApiFactory.BASE_URL_SETTING, server.baseUrl());
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
