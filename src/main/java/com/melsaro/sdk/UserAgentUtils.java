/*
 * Reads the http.agent system property, which is null when the runtime hasn't set it.
 */
package com.melsaro.sdk;

/**
 * The system's default user agent.
 */
public class UserAgentUtils {

    public static String getDefaultUserAgent() {
        return System.getProperty("http.agent");
    }
}
