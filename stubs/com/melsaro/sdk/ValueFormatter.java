// Stand-in for the formatter interface the unreached NumberFormatter implements (its library is not
// in the tree). Only format(prefix, suffix, number).
package com.melsaro.sdk;

public interface ValueFormatter {
    String format(String prefix, String suffix, float number);
}
