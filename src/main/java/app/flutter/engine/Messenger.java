/*
 * Defines asynchronous channel messaging: send hands over a message together with a Reply that
 * receives the answer, and setMessageHandler installs the Handler that receives a channel's
 * incoming messages.
 */
package app.flutter.engine;

import java.nio.ByteBuffer;

/**
 * Carries binary messages between the platform side and the Dart side of an engine, by channel
 * name. A reply of null means no handler answered.
 */
public interface Messenger {
    void send(String channel, ByteBuffer message, Reply reply);

    void setMessageHandler(String channel, Handler handler);

    interface Reply {
        void reply(ByteBuffer reply);
    }

    interface Handler {
        void onMessage(ByteBuffer message, Reply reply);
    }
}
