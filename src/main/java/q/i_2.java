/*
 * Holds the provider lookup's status and font array. The fonts are null on status 1.
 */
package q;

/** The provider's answer: status 0 with its fonts, or 1 when its certificates do not match. */
public final class i_2 {
    public final int a;
    public final j_2[] b;

    public i_2(int status, j_2[] fonts) {
        this.a = status;
        this.b = fonts;
    }
}
