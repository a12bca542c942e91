/*
 * Binder returned from onBind that hands a client in the same process the BluetoothLeService
 * instance directly.
 */
package com.selrorel.cigaretteholder.dazzeon.common.service;

import android.os.Binder;

public final class LocalBinder extends Binder {

    private BluetoothLeService service;

    public LocalBinder(BluetoothLeService service) {
        this.service = service;
    }

    public final BluetoothLeService getService() {
        return this.service;
    }
}
