/* Stands in for the Flutter engine's event sink. */
package h1;

/**
 * This stub has only one method, unlike Flutter's EventSink, which also has error and endOfStream.
 */
public interface g_2 {
    void a(Object event);
}
