package com.melsaro.sdk;

/**
 * The system's default user agent.
 */
public class rf0 {

    public static String a() {
        return System.getProperty("http.agent");
    }
}
