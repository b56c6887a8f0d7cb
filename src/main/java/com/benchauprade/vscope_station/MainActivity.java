/*
 * On creation, the activity builds the messenger and the Bluetooth channel handler. It then passes
 * the user's answer to a permission request back to the call that the handler is holding.
 */
package com.benchauprade.vscope_station;

import android.app.Activity;
import android.os.Bundle;

import bluetooth.BluetoothChannelHandler;

import io.flutter.plugin.platform.j_2;

public class MainActivity extends Activity {
    /** The engine's messenger, through which the Dart side reaches the app. */
    public j_2 messenger;
    public BluetoothChannelHandler bluetooth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.messenger = new j_2();
        this.bluetooth = new BluetoothChannelHandler(this, this.messenger);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers the requestPermission call that BluetoothChannelHandler kept.
        g1.m_2 pending = this.bluetooth.pendingPermissionResult;
        // Only request code 4711 is handled here. The pending result is cleared before it is
        // answered, so it is answered once, with whether the connect permission is now held.
        // grantResults is never read.
        if (requestCode == 4711 && pending != null) {
            this.bluetooth.pendingPermissionResult = null;
            pending.d(Boolean.valueOf(this.bluetooth.hasConnectPermission()));
        }
    }
}
