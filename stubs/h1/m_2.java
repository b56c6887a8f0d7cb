/* Stands in for the Flutter engine's method-call handler. */
package h1;

public interface m_2 {
    void k(a0.a_2 call, g1.m_2 result);
}
