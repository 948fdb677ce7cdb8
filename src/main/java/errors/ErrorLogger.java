package errors;

import android.util.Log;

/** Misuse that gets no reply is only logged. */
public final class ErrorLogger {
    public static final String TAG = "Contacts";

    public static void report(String message) {
        Log.e(TAG, message);
    }
}
