/*
 * Holds the four inputs of a font request, which the provider lookup reads unchanged.
 */
package q;

import java.util.List;

/**
 * A font request: the provider's authority and package, the query, and the certificates the
 * provider must be signed with, a set of signatures each.
 */
public final class d {
    public final String a;
    public final String b;
    public final String c;
    /**
     * An empty list matches no provider, because signing requires one of these sets to equal the
     * provider's.
     */
    public final List<List<byte[]>> d;

    public d(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        this.a = providerAuthority;
        this.b = providerPackage;
        this.c = query;
        this.d = certificates;
    }
}
