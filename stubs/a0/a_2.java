/* Stands in for the Flutter engine's method call: a name and its arguments. */
package a0;

import java.util.Map;

public class a_2 {
    public final String d_2;
    public final Object e;

    public a_2(String method, Object arguments) {
        this.d_2 = method;
        this.e = arguments;
    }

    public Object x(String key) {
        // Non-map arguments give null here, unlike Flutter's argument, which throws.
        return this.e instanceof Map ? ((Map<?, ?>) this.e).get(key) : null;
    }
}
