package com.mx.brarefen;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/** Job tests run against the replacement servers, each with the trading state fresh. */
public abstract class ServerTest {

    @BeforeClass
    public static void servers() throws Exception {
        Stubs.start();
    }

    @Before
    public void freshAccounts() throws Exception {
        Stubs.start().trade.reset();
    }

    @After
    public void endQuotes() throws Exception {
        AppRun.stopServices();
    }
}
