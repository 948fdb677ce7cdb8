/*
 * Wraps an IBinder for one remote interface: callers take a parcel from obtainData, write their
 * arguments after the interface token, then pass it to transact, which consumes it.
 */
package app.gms.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of a remote interface: parcels start with its descriptor. */
public class BinderProxy {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends data under code and rethrows the exception the reply carries; recycles both parcels. */
    public void transact(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            // RemoteException is checked; rethrowAsRuntimeException lets transact declare none.
            throw e.rethrowAsRuntimeException();
        } finally {
            // data is recycled here, so callers must not use it after transact returns.
            data.recycle();
            reply.recycle();
        }
    }
}
