/*
 * Lets callers control a Bluetooth RFCOMM server by name through k: they can read adapter state,
 * request permissions or the system enable and discoverable screens, open or stop a listening
 * server socket, write text lines to open connections and close them. Open connections live in two
 * concurrent maps, sockets and outputStreams, keyed by the same integer id, and closeSocket clears
 * both together. Writes run one at a time on a single-thread executor. The server socket is handed
 * to a BluetoothTask on its own thread, and status maps are posted to the main looper through
 * sendEvent. start sets the listening flag and serverSocket, and stop clears them.
 */
package bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.benchauprade.vscope_station.MainActivity;

import e.p0;

import h1.g_2;
import h1.h_2;
import h1.m_2;

import io.flutter.plugin.platform.j_2;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import tasks.BluetoothTask;

public final class BluetoothChannelHandler implements m_2 {
    /**
     * Service UUID that start registers in the RFCOMM service record under the name "vScope
     * Station".
     */
    public static final UUID SERVICE_UUID;
    public final Activity activity;
    /**
     * Write side of each open connection, keyed by the same id as sockets; send only writes to ids
     * present here.
     */
    public final ConcurrentHashMap<Integer, OutputStream> outputStreams;
    /**
     * Holds the result of a requestPermission call that had to ask the system, since k sends no
     * reply in that case.
     */
    public g1.m_2 pendingPermissionResult;
    public final ConcurrentHashMap<Integer, BluetoothSocket> sockets;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Has a single worker thread, so lines queued by send are written in the order the calls
     * arrive, even across different connections.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final AtomicInteger idCounter = new AtomicInteger(0);
    /**
     * volatile so that writes made inside k are visible to reads made on other threads.
     */
    public volatile boolean listening = false;
    public BluetoothServerSocket serverSocket = null;
    public g_2 eventSink = null;

    static {
        SERVICE_UUID = UUID.fromString("5c0e3b1a-7d2f-4b8e-9a61-3f2d8c4e7a90");
    }

    public BluetoothChannelHandler(MainActivity activity, j_2 messenger) {
        this.activity = activity;
        this.sockets = new ConcurrentHashMap<>();
        this.outputStreams = new ConcurrentHashMap<>();
        // Passes this object to an h_2 built from the messenger and the name "vscope/bluetooth";
        // the second h_2 below is built from the messenger alone and paired with a p0 that also
        // holds this.
        new h_2(messenger, "vscope/bluetooth").b(this);
        h_2 channel = new h_2(messenger);
        p0 streamHandler = new p0(channel, this);
        channel.a.a(channel.b, streamHandler);
    }

    public final void closeSocket(int id) {
        // The stream is removed before the socket, so send stops finding it while the socket is
        // being closed.
        this.outputStreams.remove(Integer.valueOf(id));
        BluetoothSocket removedSocket = this.sockets.remove(Integer.valueOf(id));
        // ConcurrentHashMap.remove is atomic, so when two callers close the same id only one gets
        // the socket and only one "closed" event is sent; an unknown id does nothing.
        if (removedSocket == null) {
            return;
        }
        try {
            // Close failures are ignored because the entries are already gone from both maps.
            removedSocket.close();
        } catch (Exception ignored) {
        }
        sendEvent(MapsKt.mapOf(new Pair("e", "closed"), new Pair("id", Integer.valueOf(id))));
    }

    public final boolean hasConnectPermission() {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S); on older versions it
        // counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return this.activity.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public final void sendEvent(Map map) {
        // Posting moves the event onto the main looper thread, which matters because closeSocket
        // also runs on the executor thread when a write fails.
        this.mainHandler.post(new BluetoothTask(1, this, map));
    }

    @Override
    public final void k(a0.a_2 call, g1.m_2 result) {
        BluetoothAdapter adapter;
        BluetoothManager bluetoothManager;
        Object adapterName = null;
        boolean enabled = false;
        switch (call.d_2) {
            case "close":
                // A missing id becomes -1; closeSocket then finds nothing unless -1 is a stored
                // key, and the reply is sent either way.
                Integer closeId = (Integer) call.x("id");
                closeSocket(closeId != null ? closeId.intValue() : -1);
                result.d(null);
                return;
            case "enable":
                try {
                    // Launch failures are ignored and the reply is null either way, so the caller
                    // cannot tell from it whether Bluetooth was switched on.
                    this.activity.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                } catch (Exception ignored) {
                }
                result.d(null);
                return;
            case "makeDiscoverable":
                try {
                    // Asks the system for 180 seconds of discoverability.
                    this.activity.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE").putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 180));
                } catch (Exception ignored) {
                }
                result.d(null);
                return;
            case "requestPermission":
                // With the permission, or below Android 12, the reply is TRUE at once and nothing
                // is requested.
                if (hasConnectPermission() || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    result.d(Boolean.TRUE);
                    return;
                } else {
                    // No reply is sent here; result is kept in pendingPermissionResult, and both
                    // BLUETOOTH_CONNECT and BLUETOOTH_ADVERTISE are requested with request code
                    // 4711.
                    this.pendingPermissionResult = result;
                    this.activity.requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"}, 4711);
                    return;
                }
            case "send":
                Integer sendId = (Integer) call.x("id");
                int id = sendId != null ? sendId.intValue() : -1;
                String line = (String) call.x("line");
                if (line == null) {
                    // A null line is sent as an empty string, which WriteLineTask turns into a
                    // bare newline.
                    line = "";
                }
                OutputStream outputStream = this.outputStreams.get(Integer.valueOf(id));
                // An id with no stored stream drops the line silently. The reply is sent before
                // the queued write runs, so a write error does not reach this call but closes the
                // connection instead.
                if (outputStream != null) {
                    this.executor.execute(new WriteLineTask(outputStream, line, this, id));
                }
                result.d(null);
                return;
            case "start":
                // A second start while already listening opens nothing and just replies null.
                if (!this.listening) {
                    Object systemService = this.activity.getSystemService("bluetooth");
                    if (systemService instanceof BluetoothManager) {
                        bluetoothManager = (BluetoothManager) systemService;
                    } else {
                        bluetoothManager = null;
                    }
                    adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
                    // Checks run in the order adapter, permission, enabled; each failure replies
                    // with a French error string instead of null and changes no state.
                    if (adapter == null) {
                        result.d("pas de Bluetooth sur cet appareil");
                        return;
                    }
                    if (!hasConnectPermission()) {
                        result.d("autorisation Bluetooth refus\u00e9e");
                        return;
                    }
                    if (!adapter.isEnabled()) {
                        result.d("Bluetooth d\u00e9sactiv\u00e9");
                        return;
                    }
                    BluetoothServerSocket socket;
                    try {
                        socket = adapter.listenUsingRfcommWithServiceRecord("vScope Station", SERVICE_UUID);
                    } catch (Exception e) {
                        result.d("impossible d'ouvrir le canal Bluetooth : " + e.getMessage());
                        return;
                    }
                    // serverSocket is stored before listening is set and before the thread starts,
                    // so stop can close it from this point on.
                    this.serverSocket = socket;
                    this.listening = true;
                    sendEvent(MapsKt.mapOf(new Pair("e", "listening"), new Pair("on", Boolean.TRUE)));
                    new Thread(new BluetoothTask(2, this, socket), "bt-accept").start();
                }
                result.d(null);
                return;
            case "state":
                Object systemService = this.activity.getSystemService("bluetooth");
                if (systemService instanceof BluetoothManager) {
                    bluetoothManager = (BluetoothManager) systemService;
                } else {
                    bluetoothManager = null;
                }
                if (bluetoothManager != null) {
                    adapter = bluetoothManager.getAdapter();
                } else {
                    adapter = null;
                }
                Pair supportedEntry = new Pair("supported", Boolean.valueOf(adapter != null));
                if (adapter != null && adapter.isEnabled()) {
                    enabled = true;
                }
                Pair enabledEntry = new Pair("enabled", Boolean.valueOf(enabled));
                boolean hasPermission = hasConnectPermission();
                Pair permissionEntry = new Pair("permission", Boolean.valueOf(hasPermission));
                Pair listeningEntry = new Pair("listening", Boolean.valueOf(this.listening));
                // getName is called only when the permission is held, since from Android 12 it
                // needs BLUETOOTH_CONNECT; otherwise name is null in the reply map.
                if (adapter != null && hasConnectPermission()) {
                    adapterName = adapter.getName();
                }
                result.d(MapsKt.mapOf(supportedEntry, enabledEntry, permissionEntry, listeningEntry, new Pair("name", adapterName)));
                return;
            case "stop":
                // After listening is cleared, a later start opens a new server socket instead of
                // returning early.
                this.listening = false;
                try {
                    BluetoothServerSocket bluetoothServerSocket = this.serverSocket;
                    if (bluetoothServerSocket != null) {
                        bluetoothServerSocket.close();
                    }
                } catch (Exception ignored) {
                }
                this.serverSocket = null;
                // Copy the ids first, closing a socket removes it from the map.
                Collection<Integer> keys = this.sockets.keySet();
                for (int socketId : new ArrayList<>(keys)) {
                    // Each closeSocket call posts its own "closed" event for that id.
                    closeSocket(socketId);
                }
                result.d(null);
                return;
            default:
                // Any unrecognised method name gets this reply, which carries no value.
                result.b();
                return;
        }
    }
}
