/*
 * Looks up a Charset by name through Charset.forName, which throws for an illegal or unsupported
 * name instead of returning null.
 */
package com.melsaro.sdk;

import java.nio.charset.Charset;

import kotlin.internal.InlineOnly;
import kotlin.jvm.internal.Intrinsics;

public final class CharsetsKt {
  /**
   * Returns requested Charset instance by its [charsetName].
   *
   * @see Charset.forName
   */
  @InlineOnly
  public static final Charset charsetForName(String charsetName) {
    Charset forName = Charset.forName(charsetName);
    Intrinsics.checkNotNullExpressionValue(forName, "Charset.forName(charsetName)");
    return forName;
  }
}
