/* Stands in for the Flutter engine's channel: a name on a messenger. */
package h1;

import io.flutter.plugin.platform.j_2;

public class h_2 {
    public final j_2 a;
    public final String b;

    public h_2(j_2 messenger, String name) {
        this.a = messenger;
        this.b = name;
    }

    /** The event channel. */
    public h_2(j_2 messenger) {
        // The name is fixed here, whereas Flutter's EventChannel always takes a name.
        this(messenger, "bluetooth/events");
    }

    public void b(m_2 handler) {
        this.a.a(this.b, handler);
    }
}
