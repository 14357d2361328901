// Plain stand-in for the AndroidX Core class androidx.core.content.ContextCompat (shrunk member names).
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {}

    /** Colour from a resource id. */
    public static int c(Context context, int colorRes) { return context.getColor(colorRes); }
}
