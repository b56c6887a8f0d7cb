/*
 * Acts as a keyed element that is its own one-entry collection: lookup c returns this or null,
 * removal f gives i_2.b or this, and the fold a calls the operation once with the accumulator and
 * this.
 */
package p1;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class a_2 implements f_2 {
    public final g_2 b;

    public a_2(g_2 key) {
        this.b = key;
    }

    @Override
    public final Object a(Object obj, Function2 operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public f_2 c(g_2 key) {
        if (Intrinsics.areEqual(getKey(), key)) {
            return this;
        }
        return null;
    }

    @Override
    public h_2 f(g_2 key) {
        if (Intrinsics.areEqual(getKey(), key)) {
            return i_2.b;
        }
        return this;
    }

    @Override
    public final g_2 getKey() {
        return this.b;
    }

    @Override
    public final h_2 h(h_2 context) {
        return a.a_2.A(this, context);
    }
}
