/*
 * Declares an element: a context that also reports its key.
 */
package p1;

/** An element of a context, itself a context of one. */
public interface f_2 extends h_2 {
    g_2 getKey();
}
