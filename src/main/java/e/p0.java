/*
 * Links a channel to the handler's event sink, so that events sent by the handler go out through
 * the channel's messenger.
 */
package e;

import bluetooth.BluetoothChannelHandler;

import h1.h_2;
import h1.m_2;

/**
 * The event channel's handler: "listen" starts sending the handler's events to the Dart side,
 * "cancel" stops.
 */
public final class p0 implements m_2 {
    public final h_2 a;
    public final BluetoothChannelHandler b;

    public p0(h_2 channel, BluetoothChannelHandler handler) {
        this.a = channel;
        this.b = handler;
    }

    @Override
    public final void k(a0.a_2 call, g1.m_2 result) {
        switch (call.d_2) {
            case "listen":
                // The new sink hands each event to the messenger under the channel's name, and it
                // replaces any earlier sink.
                this.b.eventSink = event -> this.a.a.b(this.a.b, event);
                break;
            case "cancel":
                this.b.eventSink = null;
                break;
            default:
                // Any other method answers "not implemented" and returns before the success reply
                // below.
                result.b();
                return;
        }
        result.d(null);
    }
}
