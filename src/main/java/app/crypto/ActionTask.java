/*
 * Runs one of three jobs chosen by kind, reading its inputs from the untyped target, name, first,
 * second and third fields. Kind 0 runs a block inside an optional trace section and reports the
 * outcome to both a LiveData and a completer. Kind 1 hands a call to the WebRTC handler, and any
 * other kind answers a contact request through the plugin's reply handler. Each branch casts the
 * fields to the types it expects, so the constructor used must fill them in that branch's layout.
 */
package app.crypto;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Trace;

import com.cloudwebrtc.webrtc.MethodCallHandlerImpl;

import java.util.Set;

import org.webrtc.VideoTrack;

/**
 * Runnable whose work is selected by {@link #kind}: running a traced operation, forwarding a
 * WebRTC call, or resolving a picked contact.
 */
public final class ActionTask implements Runnable {
    /**
     * Picks the branch in run. Only 0 and 1 have their own cases, so every other value takes the
     * default contact branch, including the 2 set by the contact constructor.
     */
    public final int kind;
    /**
     * Cast per branch: the handler for kind 1 and the property set for the contact branch; kind 0
     * ignores it.
     */
    public final Object target;
    public final String name;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fills the contact-branch layout: target is the property set, first the plugin, second the
     * reply handler and third the contact URI.
     */
    public ActionTask(Set set, contacts.ContactsPlugin plugin, app.flutter.channels.ResultHandler result, String name, Uri uri) {
        this.kind = 2;
        this.target = set;
        this.first = plugin;
        this.second = result;
        this.name = name;
        this.third = uri;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    tasks.Block block = (tasks.Block) first;
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) second;
                    futures.Completer completer = (futures.Completer) third;
                    // Read once, so endSection in the finally block runs only when beginSection
                    // ran, and the trace sections stay balanced even if the flag changes
                    // meanwhile.
                    boolean tracingEnabled = tracing.Tracing.isEnabled();
                    try {
                        if (tracingEnabled) {
                            Trace.beginSection(tracing.Tracing.truncateLabel(name));
                        }
                        try {
                            block.invoke();
                            OperationStatus success = Operations.SUCCESS;
                            liveData.postValue(success);
                            completer.set(success);
                        } catch (Throwable t) {
                            liveData.postValue(new OperationFailure(t));
                            completer.setException(t);
                        }
                    } finally {
                        if (tracingEnabled) {
                            Trace.endSection();
                        }
                    }
                    return;
                }
            case 1:
                MethodCallHandlerImpl.handOff((MethodCallHandlerImpl) target, name, (String) first, (VideoTrack) second,
                        (String) third);
                return;
            default:
                {
                    Set set = (Set) target;
                    plugins.BasePlugin plugin = (contacts.ContactsPlugin) first;
                    app.flutter.channels.ResultHandler reply = (app.flutter.channels.ResultHandler) second;
                    Uri uri = (Uri) third;
                    String contactName = this.name;
                    // An empty property set reads only the display name straight from the URI. A
                    // non-empty set needs the permission-gated full lookup below.
                    if (set.isEmpty()) {
                        Object displayName;
                        try {
                            Cursor cursor = plugin.context.getContentResolver()
                                    .query(uri, new String[]{"display_name"}, null, null, null);
                            if (cursor == null) {
                                displayName = null;
                            } else {
                                try {
                                    if (cursor.moveToFirst()) {
                                        displayName = cursor.getString(0);
                                    } else {
                                        displayName = null;
                                    }
                                } catch (Throwable t) {
                                    // On an error while reading, the cursor goes to closeFinally
                                    // together with that error before the error is rethrown; the
                                    // normal path closes it directly after.
                                    base.OperationState.closeFinally(cursor, t);
                                    throw t;
                                }
                                cursor.close();
                            }
                        } catch (Throwable t) {
                            // Any failure of the query is kept as a Failure value, which the next
                            // step turns into a null name, so the reply is still a success.
                            displayName = new result.Failure(t);
                        }
                        String resolvedName = (String) (displayName instanceof result.Failure ? null : displayName);
                        plugin.success(reply, new model.Contact(contactName, resolvedName, null, 32764).toMap());
                    } else {
                        Context context = plugin.context;
                        // Only a granted permission lets the lookup run; otherwise an error reply
                        // is sent.
                        if (android.support.v4.media.session.a_2.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                            ContentResolver contentResolver = plugin.context.getContentResolver();
                            model.Contact contact = queries.ContactQueries.findContact(contentResolver, contactName, set,
                                    null, null, false);
                            // A lookup that finds nothing still succeeds, replying with a contact
                            // that carries only the name.
                            plugin.success(reply,
                                    (contact == null ? new model.Contact(contactName, null, null, 32766) : contact)
                                            .toMap());
                        } else {
                            plugin.error(reply, "showPicker(properties: \u2026) requires READ_CONTACTS on Android. Grant the permission or call showPicker() without properties.");
                        }
                    }
                    return;
                }
        }
    }

    /**
     * General constructor for kinds 0 and 1, taking the field layout each of those branches casts;
     * kind comes last here.
     */
    public ActionTask(Object target, String name, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.name = name;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
