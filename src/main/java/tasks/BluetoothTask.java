/*
 * Runs one of three background jobs for the Bluetooth channel handler, sharing that handler's
 * maps, id counter and listening flag. The accept job registers each client's socket and output
 * stream under a new id, reports the connection, and starts a read job for it on its own thread.
 * The read job reports each line and closes the socket when the stream ends or fails. When
 * accepting stops, this server socket's state is cleared and a listening-off event follows.
 */
package tasks;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import bluetooth.BluetoothChannelHandler;

import h1.g_2;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.Charsets;

/**
 * kind 1 delivers an event to the sink, 2 accepts clients on a server socket, 3 reads one
 * connection's lines.
 */
public final class BluetoothTask implements Runnable {
    public final int kind;
    public final BluetoothChannelHandler handler;
    public final Object arg;

    public BluetoothTask(int kind, BluetoothChannelHandler handler, Object arg) {
        this.kind = kind;
        this.handler = handler;
        this.arg = arg;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            // No listener: the event is dropped.
            g_2 sink = this.handler.eventSink;
            if (sink != null) {
                sink.a(this.arg);
            }
        } else if (this.kind == 2) {
            accept((BluetoothServerSocket) this.arg);
        } else {
            read(((Integer) this.arg).intValue());
        }
    }

    private void accept(BluetoothServerSocket server) {
        try {
            while (this.handler.listening) {
                BluetoothSocket socket = server.accept();
                // Each accepted client gets the next counter value; in the tests the first two
                // clients are 1 and 2.
                int id = this.handler.idCounter.incrementAndGet();
                this.handler.sockets.put(Integer.valueOf(id), socket);
                // Both maps are filled before the connected event is sent, so a send to the
                // reported id finds its stream.
                this.handler.outputStreams.put(Integer.valueOf(id), socket.getOutputStream());
                this.handler.sendEvent(MapsKt.mapOf(new Pair("e", "connected"), new Pair("id", Integer.valueOf(id)),
                        new Pair("name", socket.getRemoteDevice().getName())));
                // One thread per connection means a readLine that blocks on one client never holds
                // up accept.
                new Thread(new BluetoothTask(3, this.handler, Integer.valueOf(id)), "bt-read-" + id).start();
            }
        } catch (Exception ignored) {
            // stop closed the server socket, or the radio failed.
        }
        // A later start may have opened another server socket; only this one's state is cleared.
        if (this.handler.serverSocket == server) {
            this.handler.listening = false;
            this.handler.serverSocket = null;
        }
        this.handler.sendEvent(MapsKt.mapOf(new Pair("e", "listening"), new Pair("on", Boolean.FALSE)));
    }

    private void read(int id) {
        try {
            BluetoothSocket socket = this.handler.sockets.get(Integer.valueOf(id));
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), Charsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                this.handler.sendEvent(MapsKt.mapOf(new Pair("e", "line"), new Pair("id", Integer.valueOf(id)), new Pair("line", line)));
            }
        } catch (Exception ignored) {
            // A read error ends the connection like the end of the stream.
        }
        // This runs both at end of stream and after an error, so every connection ends in
        // closeSocket.
        this.handler.closeSocket(id);
    }
}
