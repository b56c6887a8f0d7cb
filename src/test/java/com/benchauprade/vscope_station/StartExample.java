/*
 * Walks the whole Bluetooth flow once and prints each reply and event: state, start, a device
 * connecting and sending a line, a reply sent back, then close and stop.
 */
package com.benchauprade.vscope_station;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** The start: MainActivity on Robolectric, the device, and the Dart side printing what it gets. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        DartSide dart = new DartSide();
        MainActivity activity = dart.activity;
        // This replaces the receiver that DartSide registered, so events are both collected and
        // printed.
        activity.messenger.receivers.put("bluetooth/events", event -> {
            dart.events.add(event);
            System.out.println("event " + event);
        });
        shadowOf(activity.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        shadowOf(activity.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        System.out.println("state -> " + dart.bt("state", null));
        System.out.println("start -> " + dart.bt("start", null));
        // The socket returned here is the one the handler accepts. Writing to its feeder is what
        // the read job reads as client input.
        BluetoothSocket client = shadowOf(activity.bluetooth.serverSocket).deviceConnected(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"));
        shadowOf(client).getInputStreamFeeder().write("hello station\n".getBytes("UTF-8"));
        // Listening, connected and the line must all arrive before the send to id 1, which the
        // first accepted client gets.
        dart.await(3);
        System.out.println("send -> " + dart.bt("send", Map.of("id", 1, "line", "hello client")));
        System.out.println("client read: " + new BufferedReader(new InputStreamReader(shadowOf(client).getOutputStreamSink())).readLine());
        System.out.println("close -> " + dart.bt("close", Map.of("id", 1)));
        System.out.println("stop -> " + dart.bt("stop", null));
        // Waits until a fourth event, the closed event for id 1, has arrived; later events may
        // still be on their way.
        dart.await(4);
    }
}
