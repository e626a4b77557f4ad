/*
 * Loads three Avenir typefaces from the app's assets once and shares them through a lazily created
 * singleton. The first getInstance call decides the context used; later calls ignore their
 * argument and return the same typefaces.
 */
package com.lanlezo.apps.t4b.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontHandler {

    /**
     * Held in a static field, so the first context passed in stays referenced for the life of the
     * class.
     */
    static FontHandler font;
    Typeface typefaceHeavy;
    Typeface typefaceBook;
    Typeface typefaceMedium;
    Context ctx;

    private FontHandler(Context ctx) {
        this.ctx = ctx;
        typefaceHeavy = Typeface.createFromAsset(ctx.getAssets(), "fonts/Avenir-Heavy.ttf");
        typefaceBook = Typeface.createFromAsset(ctx.getAssets(), "fonts/AvenirLTStd-Book.ttf");
        typefaceMedium = Typeface.createFromAsset(ctx.getAssets(), "fonts/Avenir_Medium.ttf");
    }

    public static FontHandler getInstance(Context _ctx) {
        if (font == null) {
            font = new FontHandler(_ctx);
        }
        return font;
    }

    public Typeface getHeavyFont() {
        return typefaceHeavy;
    }

    public Typeface getBookFont() {
        return typefaceBook;
    }

    public Typeface getMediumFont() {
        return typefaceMedium;
    }

}
