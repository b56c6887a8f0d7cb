/*
 * Plays the Dart side in tests. It builds a MainActivity, registers a receiver on its messenger
 * that collects events into a list, and subscribes with listen. call invokes a channel's handler
 * directly with a result that records the reply. await idles the main looper while events come in
 * from background threads.
 */
package com.benchauprade.vscope_station;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The Dart side, played through the messenger of a MainActivity that Robolectric builds. */
public class DartSide {
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final List<Object> events = new ArrayList<>();

    public DartSide() {
        activity.messenger.receivers.put("bluetooth/events", events::add);
        call("bluetooth/events", "listen", null);
    }

    /** The reply of a call, in [0] once it comes. */
    public Object[] call(String channel, String method, Object arguments) {
        // The reply stays "no reply" when the handler keeps the result for later, as
        // requestPermission does.
        Object[] reply = {"no reply"};
        activity.messenger.handlers.get(channel).k(new a0.a_2(method, arguments), new g1.m_2() {
            public void d(Object value) {
                reply[0] = value;
            }

            public void b() {
                reply[0] = "not implemented";
            }
        });
        return reply;
    }

    public Object bt(String method, Object arguments) {
        return call("vscope/bluetooth", method, arguments)[0];
    }

    /** The events, once count of them have come from the handler's threads. */
    public List<Object> await(int count) throws InterruptedException {
        // await makes at most 300 rounds of 10 ms, about three seconds, and then returns whatever
        // has arrived, so callers must check the count themselves.
        for (int i = 0; i < 300 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events;
    }
}
