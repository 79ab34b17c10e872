/*
 * Empty final class with no members, state or behavior.
 */
package com.melsaro.sdk;

public final class UnusedHolder {
}
