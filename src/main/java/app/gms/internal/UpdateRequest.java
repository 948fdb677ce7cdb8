/*
 * A parcelable registration that the receiver reads field by field; the write order (operation,
 * request, binders, intent, result binder, tag) is its layout and must stay fixed.
 */
package app.gms.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Sent under code 59: operation 1 registers the request for the callback, reporting to resultCallback. */
public final class UpdateRequest implements Parcelable {
    final int operation;
    final RequestData request;
    final IBinder listener;
    final CallbackWrapper callback;
    final PendingIntent intent;
    final ResultCallback resultCallback;
    final String tag;

    public UpdateRequest(int operation, RequestData request, IBinder listener, CallbackWrapper callback,
            PendingIntent intent, ResultCallback resultCallback, String tag) {
        this.operation = operation;
        this.request = request;
        this.listener = listener;
        this.callback = callback;
        this.intent = intent;
        this.resultCallback = resultCallback;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(operation);
        ParcelUtil.writeParcelable(out, request);
        // writeStrongBinder accepts null, so any binder field may be absent; callback and
        // resultCallback are Binder subclasses, sent as live binders that the service can call
        // back into.
        out.writeStrongBinder(listener);
        out.writeStrongBinder(callback);
        // Writes a null marker when intent is null.
        PendingIntent.writePendingIntentOrNullToParcel(intent, out);
        out.writeStrongBinder(resultCallback);
        out.writeString(tag);
    }
}
