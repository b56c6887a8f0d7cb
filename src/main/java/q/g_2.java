/*
 * Holds the result of a font load.
 */
package q;

import android.graphics.Typeface;

/** A loaded typeface, or the error code that stopped it. */
public final class g_2 {
    public final Typeface a;
    public final int b;

    public g_2(Typeface typeface) {
        this.a = typeface;
        // A successful result always carries error code 0.
        this.b = 0;
    }

    public g_2(int errorCode) {
        this.a = null;
        // A failed result carries no typeface.
        this.b = errorCode;
    }
}
