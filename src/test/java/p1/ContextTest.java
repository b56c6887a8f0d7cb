/*
 * Checks the context rules using two keys and string elements. The tests cover lookup, removal,
 * folding into a string, order-independent equality, replacement under the same key, and getting
 * back the empty or the same instance when nothing changes.
 */
package p1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ContextTest {
    /**
     * Each anonymous g_2 is a key distinct from every other, including the new ones created below.
     */
    static final g_2 NAME = new g_2() {
    };
    static final g_2 JOB = new g_2() {
    };

    /** An element as a caller declares it, under its own key. */
    static final class Element extends a_2 {
        final String value;

        Element(g_2 key, String value) {
            super(key);
            this.value = value;
        }

        @Override
        public String toString() {
            // The value is what the context's toString shows for this element.
            return value;
        }
    }

    final Element name = new Element(NAME, "io");
    final Element job = new Element(JOB, "job");

    @Test
    public void combinedElementsAreFoundByKey() {
        assertSame(name, name.h(job).c(NAME));
        assertSame(job, name.h(job).c(JOB));
        // Adding the empty context returns the element itself, and adding to the empty context
        // returns the added element.
        assertSame(name, name.h(i_2.b));
        assertSame(job, i_2.b.h(job));
    }

    @Test
    public void removeDropsTheKey() {
        assertSame(job, name.h(job).f(NAME));
        assertNull(name.h(job).f(NAME).c(NAME));
    }

    @Test
    public void foldVisitsEveryElementInOrder() {
        // Elements appear in the order they were added.
        assertEquals("[io, job]", name.h(job).toString());
        assertEquals("x", i_2.b.a("x", new b_2(0)));
    }

    @Test
    public void equalContextsHashAlike() {
        // Equality and the hash ignore the order in which elements were added.
        assertEquals(name.h(job), job.h(name));
        assertEquals(name.h(job).hashCode(), job.h(name).hashCode());
    }

    @Test
    public void addingReplacesTheElementOfTheSameKey() {
        Element main = new Element(NAME, "main");
        assertSame(main, name.h(job).h(main).c(NAME));
        // The replacing element moves to the end, giving job then main.
        assertEquals("[job, main]", name.h(job).h(main).toString());
    }

    @Test
    public void removingTheLastKeyLeavesTheEmptyContext() {
        // Removing the only key gives the shared empty instance, not a new empty context.
        assertSame(i_2.b, name.f(NAME));
        assertSame(i_2.b, name.h(job).f(NAME).f(JOB));
    }

    @Test
    public void removingAnAbsentKeyReturnsTheSameInstance() {
        h_2 context = name.h(job);
        assertSame(context, context.f(new g_2() {
        }));
        // name has no JOB element, so it is returned as is.
        assertSame(name, name.f(JOB));
    }

    @Test
    public void equalsIgnoresOrderButNotSize() {
        h_2 three = name.h(job).h(new Element(new g_2() {
        }, "x"));
        // Checked in both directions, so neither side's equals accepts a context of a different
        // size.
        assertNotEquals(name.h(job), three);
        assertNotEquals(three, name.h(job));
    }
}
