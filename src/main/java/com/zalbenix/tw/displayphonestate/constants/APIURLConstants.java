package com.zalbenix.tw.displayphonestate.constants;

/**
 * Public endpoint that answers a GET with the caller's public IP address as plain text; the
 * system property "checkip.url" points it elsewhere.
 */
public class APIURLConstants {
    // AWS獲得IP
    public static final String AMAZON_CHECKIP = System.getProperty("checkip.url", "https://checkip.amazonaws.com");
}
