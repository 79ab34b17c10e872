/*
 * Lets shared code reach a Context from a screen without knowing the screen's type.
 */
package com.melsaro.sdk;

import android.content.Context;

/**
 * The screen's context: an activity returns itself.
 */
public interface ContextProvider {
    Context getContext();
}
