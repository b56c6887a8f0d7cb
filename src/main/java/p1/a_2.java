package p1;

import w1.p_2;

/**
 * Single-element context: a lookup by its own key returns itself, and removing that key leaves
 * i_2.b.
 */
public abstract class a_2 implements f_2 {
    public final g_2 b;

    public a_2(g_2 key) {
        this.b = key;
    }

    @Override
    public final Object a(Object obj, p_2 operation) {
        return operation.g(obj, this);
    }

    @Override
    public f_2 c(g_2 key) {
        if (x1.h_2.a(getKey(), key)) {
            return this;
        }
        return null;
    }

    @Override
    public h_2 f(g_2 key) {
        if (x1.h_2.a(getKey(), key)) {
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
