/*
 * Defines the fold steps that the context code uses, with the step chosen by kind.
 */
package p1;

import kotlin.jvm.functions.Function2;

/**
 * The fold steps: 0 joins the elements' strings with ", "; 1 puts an element on top of the
 * accumulated context, in place of the one under its key.
 */
public final class b_2 implements Function2<Object, Object, Object> {
    public final int a;

    public b_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object acc, Object element) {
        if (this.a == 0) {
            String joined = (String) acc;
            // An empty accumulator starts the string without a separator, so folding io and then
            // job onto "" gives "io, job".
            return joined.isEmpty() ? element.toString() : joined + ", " + element;
        }
        f_2 added = (f_2) element;
        h_2 rest = ((h_2) acc).f(added.getKey());
        // The element's key is removed first. If nothing else is left, the element alone is the
        // result; otherwise it is paired with the rest.
        return rest == i_2.b ? added : new c_2(added, rest);
    }
}
