/*
 * Holds a single int style resource constant; the private constructor prevents creating instances.
 */
package com.google.android.play.core.client;

public final class R$style {
    public static final int Theme_PlayCore_Transparent = 2131952217;

    private R$style() {
    }
}
