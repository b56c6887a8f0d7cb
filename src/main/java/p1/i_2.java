/*
 * Provides the empty context as one shared instance, so callers test for emptiness with ==.
 */
package p1;

import kotlin.jvm.functions.Function2;

/** The empty context. */
public final class i_2 implements h_2 {
    public static final i_2 b = new i_2();

    private i_2() {
    }

    @Override
    public final Object a(Object obj, Function2 operation) {
        // Folding an empty context returns the initial value unchanged.
        return obj;
    }

    @Override
    public final f_2 c(g_2 key) {
        return null;
    }

    @Override
    public final h_2 f(g_2 key) {
        return this;
    }

    @Override
    public final h_2 h(h_2 context) {
        // Adding to the empty context gives back the other context itself.
        return context;
    }
}
