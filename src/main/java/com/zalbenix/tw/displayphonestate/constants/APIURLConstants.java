package com.zalbenix.tw.displayphonestate.constants;

/**
 * Public endpoint that answers a GET with the caller's public IP address as plain text.
 */
public class APIURLConstants {
    // AWS獲得IP
    public static final String AMAZON_CHECKIP = "https://checkip.amazonaws.com";
}
