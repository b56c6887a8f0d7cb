/*
 * Chains keyed elements into a list: b is the left part, either another c_2 or a single element at
 * the far end, and c is the rightmost element. Lookup walks from right to left, the fold visits
 * elements left to right, and removal rebuilds only the nodes in front of the removed element.
 */
package p1;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class c_2 implements h_2, Serializable {
    public final h_2 b;
    public final f_2 c;

    public c_2(f_2 element, h_2 left) {
        this.b = left;
        this.c = element;
    }

    @Override
    public final Object a(Object obj, Function2 operation) {
        // The left part is folded first, so for elements A, B, C the operation sees A, then B,
        // then C.
        return operation.invoke(this.b.a(obj, operation), this.c);
    }

    @Override
    public final f_2 c(g_2 key) {
        c_2 combinedContext = this;
        while (true) {
            // Iterates instead of recursing; the first element whose key matches, starting from
            // the right, is returned.
            f_2 element = combinedContext.c.c(key);
            if (element != null) {
                return element;
            }
            h_2 left = combinedContext.b;
            if (!(left instanceof c_2)) {
                // The far-left end is a plain element, so its own c decides the match or gives
                // null.
                return left.c(key);
            }
            combinedContext = (c_2) left;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof c_2) {
            c_2 other = (c_2) obj;
            // Count the elements of both contexts; different sizes are never equal.
            int otherSize = 2;
            c_2 node = other;
            while (true) {
                h_2 left = node.b;
                if (!(left instanceof c_2)) {
                    break;
                }
                node = (c_2) left;
                otherSize++;
            }
            int thisSize = 2;
            node = this;
            while (true) {
                h_2 left = node.b;
                if (!(left instanceof c_2)) {
                    break;
                }
                node = (c_2) left;
                thisSize++;
            }
            if (otherSize != thisSize) {
                return false;
            }
            // Every element of this context must be found in the other one.
            node = this;
            while (true) {
                f_2 element = node.c;
                if (!Intrinsics.areEqual(other.c(element.getKey()), element)) {
                    return false;
                }
                h_2 left = node.b;
                if (!(left instanceof c_2)) {
                    // With equal sizes and every element found in the other chain, the contexts
                    // hold the same elements in any order.
                    f_2 last = (f_2) left;
                    return Intrinsics.areEqual(other.c(last.getKey()), last);
                }
                node = (c_2) left;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A sum, so the hash does not depend on how the elements are nested.
        return this.c.hashCode() + this.b.hashCode();
    }

    @Override
    public final h_2 f(g_2 key) {
        f_2 element = this.c;
        f_2 found = element.c(key);
        h_2 left = this.b;
        if (found != null) {
            // When the rightmost element has the key, dropping it leaves just the left part.
            return left;
        }
        h_2 remaining = left.f(key);
        // Returns this unchanged when nothing was removed; if removal emptied the left part to
        // i_2.b, only this element remains.
        if (remaining == left) {
            return this;
        }
        if (remaining == i_2.b) {
            return element;
        }
        return new c_2(element, remaining);
    }

    @Override
    public final h_2 h(h_2 context) {
        return a.a_2.B(this, context);
    }

    @Override
    public final String toString() {
        // Wraps the folded text in square brackets.
        return "[" + a("", new b_2(0)) + "]";
    }
}
