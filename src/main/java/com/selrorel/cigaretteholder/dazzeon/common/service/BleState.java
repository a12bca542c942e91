/*
 * Holds the Bluetooth adapter and the bound BluetoothLeService in static fields so other classes
 * can reach them without passing references; reset clears both.
 */
package com.selrorel.cigaretteholder.dazzeon.common.service;

import android.bluetooth.BluetoothAdapter;

import java.util.ArrayList;

public final class BleState {
    public static BluetoothAdapter adapter;
    public static BluetoothLeService service;

    // lists created at class load are not kept
    static {
        new ArrayList<>();
        new ArrayList<>();
    }

    public static final void reset() {
        adapter = null;
        service = null;
    }


}
