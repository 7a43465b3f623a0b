package com.fenvetra.telugustatusdp.api;

public class Config {

    public static final String SERVER_URL = "http://status.example/telugu/newapi/";
}
