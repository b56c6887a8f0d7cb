/*
 * Writes one text line to a connection's stream on the executor thread: the line gets a trailing
 * newline, is encoded as UTF-8, then written and flushed.
 */
package bluetooth;

import java.io.OutputStream;

public final class WriteLineTask implements Runnable {
    public final int connectionId;
    public final String line;
    public final BluetoothChannelHandler listener;
    public final OutputStream stream;

    public WriteLineTask(OutputStream stream, String line, BluetoothChannelHandler listener, int connectionId) {
        this.stream = stream;
        this.line = line;
        this.listener = listener;
        this.connectionId = connectionId;
    }

    @Override
    public final void run() {
        OutputStream outputStream = this.stream;
        String str = this.line;
        try {
            byte[] bytes = str.concat("\n").getBytes(kotlin.text.Charsets.UTF_8);
            outputStream.write(bytes);
            outputStream.flush();
        } catch (Exception e) {
            // Any write or flush failure closes that connection through closeSocket, which removes
            // it from both maps and posts a "closed" event.
            this.listener.closeSocket(this.connectionId);
        }
    }
}
