/*
 * A registration that carries both the previous and the new callback binder, so one call can swap
 * receivers; as in UpdateRequest, the write order is the wire layout.
 */
package app.gms.internal;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/** Sent under code 88 before the LocationRequest: type 2 is a callback receiver replacing previous. */
public final class UpdateRequestV2 implements Parcelable {
    final int type;
    final CallbackWrapper previous;
    final CallbackWrapper callback;
    final PendingIntent intent;
    final String tag;

    public UpdateRequestV2(int type, CallbackWrapper previous, CallbackWrapper callback, PendingIntent intent, String tag) {
        this.type = type;
        this.previous = previous;
        this.callback = callback;
        this.intent = intent;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        // writeStrongBinder accepts null for either callback field; each one is sent as a live
        // binder.
        out.writeStrongBinder(previous);
        out.writeStrongBinder(callback);
        PendingIntent.writePendingIntentOrNullToParcel(intent, out);
        out.writeString(tag);
    }
}
