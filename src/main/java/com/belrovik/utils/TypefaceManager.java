/*
 * Loads the app's bundled fonts: each method builds a new Typeface from the named .ttf file at the
 * root of the assets folder.
 */
package com.belrovik.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceManager {

    /**
     * Nothing is cached, so every call reads and parses the asset again; callers that style many
     * views should keep the result.
     */
    public static Typeface Book(Context context) {
        // The name must match an asset file exactly, or createFromAsset fails at runtime.
        return Typeface.createFromAsset(context.getAssets(), "Book.ttf");
    }

    public static Typeface BookItalic(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "BookItalic.ttf");
    }

    public static Typeface ExtraLight(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "ExtraLight.ttf");
    }

    public static Typeface Italic(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Italic.ttf");
    }

    public static Typeface Light(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Light.ttf");
    }

    public static Typeface Medium(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Medium.ttf");
    }

    public static Typeface Regular(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Regular.ttf");
    }

    public static Typeface SemiBold(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "SemiBold.ttf");
    }

}
