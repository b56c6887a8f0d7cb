/*
 * Declares the context interface that the empty context, the elements and the fold steps implement
 * or use.
 */
package p1;

import kotlin.jvm.functions.Function2;

/** An immutable context: elements, each under its key. */
public interface h_2 {
    /** Folds the elements onto initial; c gets, f removes, h adds (the other's elements win). */
    Object a(Object initial, Function2 operation);

    f_2 c(g_2 key);

    h_2 f(g_2 key);

    h_2 h(h_2 context);
}
