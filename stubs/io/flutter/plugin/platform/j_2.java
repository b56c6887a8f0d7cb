/* Stands in for the Flutter engine's messenger; messages pass as Java objects. */
package io.flutter.plugin.platform;

import h1.g_2;
import h1.m_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class j_2 {
    /** By channel: the app's handlers, which the Dart side calls, and the Dart side's receivers. */
    public final Map<String, m_2> handlers = new ConcurrentHashMap<>();
    public final Map<String, g_2> receivers = new ConcurrentHashMap<>();

    public void a(String channel, m_2 handler) {
        this.handlers.put(channel, handler);
    }

    public void b(String channel, Object message) {
        g_2 receiver = this.receivers.get(channel);
        if (receiver != null) {
            receiver.a(message);
        }
    }
}
