/*
 * setHandler registers one lambda under the channel name on the messenger, and each message it
 * receives gets its own ResultHandler bound to that message's reply. The codec both decodes the
 * call and encodes every reply, so both sides must use the same codec.
 */
package app.flutter.common;

import app.flutter.channels.ResultHandler;
import app.flutter.engine.Messenger;

/**
 * A method channel: hands each call the codec decodes to the handler and sends back the encoded
 * reply, no bytes for notImplemented; a handler's exception replies an "error".
 */
public final class Channel {
    public final Messenger messenger;
    public final String name;
    public final Codec codec;

    public Channel(Messenger messenger, String name, Codec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setHandler(CallHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> {
            try {
                // Decoding sits inside the try too, so a malformed message, which the codecs
                // reject with runtime exceptions, still gets an "error" reply.
                handler.onMethodCall(codec.decodeCall(message), new ResultHandler() {
                    public void success(Object result) {
                        reply.reply(codec.encodeSuccess(result));
                    }

                    public void error(String code, String text, Object details) {
                        reply.reply(codec.encodeError(code, text, details));
                    }

                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                // Only RuntimeException is caught; a ClassCastException from a handler's argument
                // cast, for instance, replies ["error", its message, null] in JSON.
                reply.reply(codec.encodeError("error", e.getMessage(), null));
            }
        });
    }
}
