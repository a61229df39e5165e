package com.dorlero.mc_android;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import stubs.BackendStandIn;

/** A test class that talks to the backend stand-in: it runs on 127.0.0.1:9527 for the class's tests. */
public abstract class StandInTest {
    protected static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start(9527);
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }
}
