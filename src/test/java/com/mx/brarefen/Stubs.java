package com.mx.brarefen;

import java.io.IOException;
import java.net.BindException;

import stubs.StubServers;

/**
 * Starts the replacement servers once, on the ports that the tests' mx.port and mx.http
 * settings point the app at.
 */
public final class Stubs {
    private static StubServers servers;

    public static synchronized StubServers start() throws IOException {
        if (servers == null) {
            try {
                servers = new StubServers(Integer.getInteger("mx.port"), Integer.getInteger("mx.http"), 1000);
            } catch (BindException e) {
                // Another sandbox of this run started them already.
            }
        }
        return servers;
    }
}
