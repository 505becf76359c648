/*
 * Holds the fixed base URLs for the pay, api and open services, each in release, sandbox and test
 * variants, along with a stats URL and an empty string; SdkConfig copies one variant of each
 * service into its static fields.
 */
package com.alravio.sdk.lib.config;

public final class ApiEndpoints {
	
    /**
     * Protected members of a final class can only be read from this package, which is how
     * SdkConfig reaches them.
     */
    protected static final String STATS_BASE_URL = "http://t.s.stats.example/";
	
	protected static final String API_URL = "http://api.platform.example/";
	protected static final String API_SANDBOX_URL = "http://api.sandbox.platform.example/";
	protected static final String API_TEST_URL = "http://api.test.platform.example/";
	
    protected static final String OPEN_URL = "http://open.platform.example/";
    protected static final String OPEN_SANDBOX_URL = "http://open.sandbox.platform.example/";
    protected static final String OPEN_TEST_URL = "http://open.test.platform.example/";
    
    protected static final String PAY_URL = "http://pay.platform.example/";
    protected static final String PAY_SANDBOX_URL = "http://pay.sandbox.platform.example/";
    protected static final String PAY_TEST_URL = "http://pay.test.platform.example/";

    protected static final String EMPTY_URL = "";
}
