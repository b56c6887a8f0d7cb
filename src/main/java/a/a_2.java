/*
 * Joins two contexts. B folds the added context's elements onto self with step 1, and returns self
 * unchanged when the added context is empty.
 */
package a;

import p1.b_2;
import p1.f_2;
import p1.h_2;
import p1.i_2;

public final class a_2 {
    public static h_2 A(f_2 element, h_2 context) {
        return B(element, context);
    }

    /** Adds context to self: its elements are folded onto self, so the newer of a key wins. */
    public static h_2 B(h_2 self, h_2 context) {
        return context == i_2.b ? self : (h_2) context.a(self, new b_2(1));
    }
}
