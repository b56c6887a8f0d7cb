/*
 * Drives the Bluetooth channel handler through DartSide on Robolectric's shadow adapter, checking
 * each method's reply and the events that reach the Dart side. start grants the connect
 * permission, enables the radio and starts listening. connect lets a shadow device reach the
 * handler's server socket and returns the socket the handler accepts. Tests that involve the
 * accept and read threads wait with dart.await, which idles the main looper until enough events
 * have arrived.
 */
package bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.benchauprade.vscope_station.DartSide;
import com.benchauprade.vscope_station.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Robolectric is the radio. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothChannelHandlerTest {
    static final String CONNECT = "android.permission.BLUETOOTH_CONNECT";
    final DartSide dart = new DartSide();
    final MainActivity activity = dart.activity;
    final BluetoothAdapter adapter = activity.getSystemService(BluetoothManager.class).getAdapter();

    void start() {
        shadowOf(activity.getApplication()).grantPermissions(CONNECT);
        shadowOf(adapter).setEnabled(true);
        // start answers null on success and an error string otherwise.
        assertNull(dart.bt("start", null));
    }

    BluetoothSocket connect() {
        android.bluetooth.BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("client");
        // Writing to the returned socket's input feeder is what the handler's read job receives as
        // client input.
        return shadowOf(activity.bluetooth.serverSocket).deviceConnected(device);
    }

    @Test
    public void stateReportsTheAdapterAndItsNameOnlyWithPermission() {
        shadowOf(adapter).setEnabled(true);
        adapter.setName("station");
        // Without the permission, no name is reported.
        assertNull(((Map<?, ?>) dart.bt("state", null)).get("name"));
        shadowOf(activity.getApplication()).grantPermissions(CONNECT);
        assertEquals(Map.of("supported", true, "enabled", true, "permission", true, "listening", false, "name", "station"), dart.bt("state", null));
    }

    @Test
    public void requestPermissionIsAnsweredWhenTheUserHasChosen() {
        Object[] reply = dart.call("vscope/bluetooth", "requestPermission", null);
        assertEquals(List.of(CONNECT, "android.permission.BLUETOOTH_ADVERTISE"),
                List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // No reply has come yet, because the result is held as pendingPermissionResult until
        // onRequestPermissionsResult.
        assertEquals("no reply", reply[0]);
        shadowOf(activity.getApplication()).grantPermissions(CONNECT);
        // Code 4711 with the permission now granted answers true; the grant results array is never
        // read.
        activity.onRequestPermissionsResult(4711, new String[]{CONNECT}, new int[]{0});
        assertEquals(true, reply[0]);
    }

    @Test
    public void enableAndMakeDiscoverableAskTheUser() {
        assertNull(dart.bt("enable", null));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(dart.bt("makeDiscoverable", null));
        // The duration extra is in seconds.
        assertEquals(180, shadowOf(activity).getNextStartedActivity().getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
    }

    @Test
    public void startListensOnceAndAClientSendsAndReceivesLines() throws Exception {
        start();
        Object socket = activity.bluetooth.serverSocket;
        // A second start while listening answers null and keeps the same server socket.
        assertNull(dart.bt("start", null));
        assertSame(socket, activity.bluetooth.serverSocket);
        BluetoothSocket client = connect();
        shadowOf(client).getInputStreamFeeder().write("h\u00e9llo\n".getBytes("UTF-8"));
        // The events arrive in order: listening on from start, connected with id 1 and the device
        // name, then the decoded line without its newline.
        assertEquals(List.of(Map.of("e", "listening", "on", true), Map.of("e", "connected", "id", 1, "name", "client"),
                Map.of("e", "line", "id", 1, "line", "h\u00e9llo")), dart.await(3));
        assertNull(dart.bt("send", Map.of("id", 1, "line", "pong")));
        assertEquals("pong", new BufferedReader(new InputStreamReader(shadowOf(client).getOutputStreamSink())).readLine());
    }

    @Test
    public void startRefusesWithoutAdapterPermissionOrRadio() {
        // Each refusal is an error-string reply, and listening stays false after all three.
        assertEquals("autorisation Bluetooth refus\u00e9e", dart.bt("start", null));
        shadowOf(activity.getApplication()).grantPermissions(CONNECT);
        assertEquals("Bluetooth d\u00e9sactiv\u00e9", dart.bt("start", null));
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertEquals("pas de Bluetooth sur cet appareil", dart.bt("start", null));
        assertEquals(false, activity.bluetooth.listening);
    }

    @Test
    public void closeAndHangUpEachSendClosedOnce() throws Exception {
        start();
        connect();
        BluetoothSocket hangsUp = connect();
        dart.await(3);
        assertNull(dart.bt("close", Map.of("id", 1)));
        // A second close of id 1 still answers null, and the assertion below shows no second
        // closed event for it.
        assertNull(dart.bt("close", Map.of("id", 1)));
        // Closing the feeder ends the input read by id 2's read job, so that job closes the
        // connection.
        shadowOf(hangsUp).getInputStreamFeeder().close();
        // Events 0 to 2 are listening on and the two connects, so the closed events start at index
        // 3.
        assertEquals(List.of(Map.of("e", "closed", "id", 1), Map.of("e", "closed", "id", 2)), dart.await(5).subList(3, dart.events.size()));
    }

    @Test
    public void stopClosesEveryConnection() throws Exception {
        start();
        connect();
        connect();
        dart.await(3);
        assertNull(dart.bt("stop", null));
        // stop closes both connections, each reported as closed once, and state then shows
        // listening false.
        assertEquals(List.of(Map.of("e", "closed", "id", 1), Map.of("e", "closed", "id", 2)), dart.await(5).subList(3, 5));
        assertEquals(false, ((Map<?, ?>) dart.bt("state", null)).get("listening"));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        assertEquals("not implemented", dart.bt("scan", null));
    }

    @Test
    public void eventsReachTheDartSideOnTheMainLooperUntilCancelled() {
        activity.bluetooth.sendEvent(Map.of("e", "x"));
        // sendEvent posts to the main looper, so nothing arrives until the looper is idled.
        assertEquals(List.of(), dart.events);
        shadowOf(Looper.getMainLooper()).idle();
        // After cancel the sink is null, so the event y is dropped.
        assertNull(dart.call("bluetooth/events", "cancel", null)[0]);
        activity.bluetooth.sendEvent(Map.of("e", "y"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Map.of("e", "x")), dart.events);
    }
}
