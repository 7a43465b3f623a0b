/*
 * Holds one shared server address string for the API package.
 */
package com.fenvetra.telugustatusdp.api;

public class Config {

    public static final String SERVER_URL = "https://status.example/telugu/newapi/";
}
