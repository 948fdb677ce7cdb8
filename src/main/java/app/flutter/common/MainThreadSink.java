/*
 * Posts each event to a Handler on the main looper, whose task encodes it as a success envelope
 * and sends it on the channel name with no reply callback. Events keep their order because one
 * Handler serves all events of a sink.
 */
package app.flutter.common;

import android.os.Handler;
import android.os.Looper;

import app.flutter.engine.Messenger;

/**
 * Sends each event, in order, on the main looper as a success envelope on the event channel.
 */
public final class MainThreadSink implements Sink {
    private final Messenger messenger;
    private final String channel;
    private final Codec codec;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadSink(Messenger messenger, String channel, Codec codec) {
        this.messenger = messenger;
        this.channel = channel;
        this.codec = codec;
    }

    public void success(Object event) {
        // Encoding happens only when the posted task runs, so an event object changed before then
        // is sent as changed.
        handler.post(() -> messenger.send(channel, codec.encodeSuccess(event), null));
    }
}
