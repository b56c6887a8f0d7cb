/*
 * Holds one font row as read from the provider.
 */
package q;

import android.net.Uri;

/** One font of the provider's answer; result code 0 when it was found. */
public final class j_2 {
    public final Uri a;
    public final int b;
    /**
     * This is 400 when the provider has no weight column.
     */
    public final int c;
    public final boolean d;
    /**
     * This is 0 when the provider has no result code column.
     */
    public final int e;

    public j_2(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
        this.a = uri;
        this.b = ttcIndex;
        this.c = weight;
        this.d = italic;
        this.e = resultCode;
    }
}
