/*
 * Formats a float with grouping commas and exactly two decimals between the given prefix and
 * suffix, so 1234.5 becomes 1,234.50.
 */
package com.melsaro.sdk;

import java.text.DecimalFormat;

public class NumberFormatter implements ValueFormatter {

    public final DecimalFormat formatter = new DecimalFormat("##,###,###.00");

    @Override
    public String format(String prefix, String suffix, float number) {
        return prefix + formatter.format(number) + suffix;
    }
}
