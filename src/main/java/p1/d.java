/*
 * Exposes an h_2 context and takes a result through resumeWith.
 */
package p1;

public interface d {
    h_2 getContext();

    void resumeWith(Object result);
}
