// Stand-in for Google Play services' location manager service, the remote end of app.gms.internal.LocationService.
package com.google.android.gms.location.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import java.util.Collections;

/**
 * Code 59 carries an UpdateRequest, code 88 an UpdateRequestV2, the LocationRequest and a status
 * callback. Keeps the request and tag, reports success to the call's callback, then sends location
 * to the location callback.
 */
public final class GoogleLocationManagerService extends Binder {
    public final Location location;
    public LocationRequest request;
    public String tag;

    public GoogleLocationManagerService(Location location) {
        this.location = location;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 59 && code != 88) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
        data.readInt();
        data.readInt();
        if (code == 59) {
            data.readInt();
            request = readRequest(data);
            data.readArrayList(null);
            data.createBooleanArray();
            data.readLong();
            data.readStrongBinder();
        } else {
            data.readStrongBinder();
        }
        IBinder callback = data.readStrongBinder();
        PendingIntent.readPendingIntentOrNullFromParcel(data);
        IBinder done = code == 59 ? data.readStrongBinder() : null;
        tag = data.readString();
        if (code == 88) {
            request = readRequest(data);
            done = data.readStrongBinder();
        }
        call(done, code == 59 ? "com.google.android.gms.location.internal.IFusedLocationProviderCallback"
                : "com.google.android.gms.common.api.internal.IStatusCallback", Status.RESULT_SUCCESS);
        // The one given location is sent right away, whatever interval or priority the request
        // asks for, where Play services keeps sending fixes as the request sets.
        call(callback, "com.google.android.gms.location.ILocationCallback", LocationResult.create(Collections.singletonList(location)));
        reply.writeNoException();
        return true;
    }

    private static LocationRequest readRequest(Parcel data) {
        return data.readInt() != 0 ? LocationRequest.CREATOR.createFromParcel(data) : null;
    }

    private static void call(IBinder target, String descriptor, Parcelable value) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
        target.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
        parcel.recycle();
    }
}
