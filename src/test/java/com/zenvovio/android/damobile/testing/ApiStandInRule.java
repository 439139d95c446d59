package com.zenvovio.android.damobile.testing;

import org.junit.rules.ExternalResource;

import java.io.IOException;

import apistandin.ApiStandIn;
import apistandin.Store;

/**
 * Test support: runs the API stand-in (stubs/apistandin) on 127.0.0.1 and points the SDK at it
 * (system property zenvovio.api.url). Use it as a class rule, so that it runs before Robolectric
 * creates the application (and with it the SDK client) for each test:
 *
 * <pre>
 *   Java:   &#64;ClassRule public static final ApiStandInRule API = new ApiStandInRule();
 *   Kotlin: companion object { &#64;get:ClassRule &#64;JvmStatic val api = ApiStandInRule() }
 * </pre>
 *
 * One stand-in serves the whole run; its data is seeded afresh when each test class starts.
 * main() starts one for a start command or by hand and keeps it running.
 */
public class ApiStandInRule extends ExternalResource {
    private static ApiStandIn standIn;

    /** The running stand-in (started on first use), with the SDK pointed at it. */
    public static synchronized ApiStandIn standIn() throws IOException {
        if (standIn == null) standIn = ApiStandIn.start();
        return standIn.useForSdk();
    }

    @Override
    protected void before() throws Throwable {
        standIn().store.reset();
        standIn.requests.clear();
    }

    public ApiStandIn server() throws IOException {
        return standIn();
    }

    public Store store() throws IOException {
        return standIn().store;
    }

    public static void main(String[] args) throws Exception {
        ApiStandIn.main(args);
    }
}
