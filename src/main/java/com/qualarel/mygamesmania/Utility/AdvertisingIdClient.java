/*
 * Binds to the advertising-ID service and waits on a one-slot queue for the binder that the
 * connection callback hands over. It then makes a single binder call and reads the ID string from
 * the reply. The callback and the waiting caller share only that queue. Once binding has
 * succeeded, the connection is released whether the method returns or throws.
 */
package com.qualarel.mygamesmania.Utility;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising ID from Google Play services' advertising-ID service over its binder.
 * It waits for the service to connect, so it must not be called on the main thread.
 */
public class AdvertisingIdClient {

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws Exception {
        // With a capacity of one, offer drops any later binder instead of blocking the callback,
        // so a second connection cannot stall it.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false return means the service could not be bound. The throw happens before the try,
        // so unbindService is not called for this case.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services is not available");
        }
        try {
            // poll returns null after ten seconds without a connection, and that becomes an
            // IOException below.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("Google Play services did not connect");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // readException throws if the reply carries a remote exception, so readString runs
                // only on a normal reply.
                reply.readException();
                return new Info(reply.readString());
            } finally {
                // Both parcels go back to the pool whether the transaction succeeds or throws.
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
