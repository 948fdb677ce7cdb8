/*
 * A parcelable bundle of a location request and its options; the order of the writes in
 * writeToParcel is the wire format, so reordering them changes what the receiver reads.
 */
package app.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.location.LocationRequest;
import java.util.List;

/** A LocationRequest with the options the service applies to it. */
public final class RequestData implements Parcelable {
    final LocationRequest request;
    final List clients;
    final boolean[] flags;
    final long maxAgeMillis;

    public RequestData(LocationRequest request, List clients, boolean hideFromAppOps, boolean forceCoarseLocation,
            boolean exemptFromThrottle, boolean bypass, long maxAgeMillis) {
        this.request = request;
        this.clients = clients;
        // The four booleans travel as a single array in this order; writeBooleanArray writes the
        // length first.
        this.flags = new boolean[] {hideFromAppOps, forceCoarseLocation, exemptFromThrottle, bypass};
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtil.writeParcelable(out, request);
        // writeList accepts null and writes each element with writeValue, so clients may only hold
        // values that Parcel can write.
        out.writeList(clients);
        out.writeBooleanArray(this.flags);
        out.writeLong(maxAgeMillis);
    }
}
