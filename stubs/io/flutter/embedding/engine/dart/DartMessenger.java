// Stands in for the Flutter engine's Dart messenger: carries messages at once, on the caller's thread, between the platform's channels and a Dart side (a test or the example).
package io.flutter.embedding.engine.dart;

import app.flutter.common.Codec;
import app.flutter.common.MethodInvocation;
import app.flutter.engine.Messenger;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DartMessenger implements Messenger {
    /** The Dart side's handlers by channel, shared by all engines, so they can be set before one exists. */
    public static final Map<String, Handler> dart = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Handler> platform = Collections.synchronizedMap(new HashMap<>());

    @Override
    public void send(String channel, ByteBuffer message, Reply reply) {
        deliver(dart.get(channel), message, reply);
    }

    @Override
    public void setMessageHandler(String channel, Handler handler) {
        platform.put(channel, handler);
    }

    /** Sends from the Dart side to the platform's handler of channel. */
    public void sendFromDart(String channel, ByteBuffer message, Reply reply) {
        deliver(platform.get(channel), message, reply);
    }

    /** A method call from the Dart side: the decoded reply envelope, null for not implemented. */
    public List invoke(String channel, Codec codec, String method, Object arguments) {
        List[] envelope = new List[1];
        sendFromDart(channel, codec.encodeCall(new MethodInvocation(method, arguments)),
                reply -> envelope[0] = reply == null ? null : codec.decodeEnvelope(reply));
        return envelope[0];
    }

    // Where no handler listens the reply gets null.
    private static void deliver(Handler handler, ByteBuffer message, Reply reply) {
        Reply answer = reply != null ? reply : bytes -> { };
        if (handler == null) {
            answer.reply(null);
        } else {
            handler.onMessage(message, answer);
        }
    }
}
