/* Stands in for the Flutter engine's result of a method call. */
package g1;

/**
 * This stub has no error method, unlike Flutter's Result.
 */
public interface m_2 {
    void d(Object value);

    /** Answers "not implemented". */
    void b();
}
