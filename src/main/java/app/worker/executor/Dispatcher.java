/*
 * Serves either as the work task executor or as a JSON message channel, depending on the
 * constructor. The first constructor sets only the serial executor, so only execute works on it.
 * The second sets only the messenger and channel, so only send works on it.
 */
package app.worker.executor;

import app.flutter.common.JsonCodec;
import app.flutter.engine.Messenger;
import app.runtime.SerialExecutor;
import app.worker.MultiAdapter;

import java.util.concurrent.Executor;

/**
 * The work task executor: every task runs, in order, on the serial
 * executor over the given background executor.
 */
public final class Dispatcher implements Executor {
    public SerialExecutor serialExecutor;
    public Messenger messenger;
    public String channel;

    public Dispatcher(int kind, Executor background) {
        this.serialExecutor = new SerialExecutor(background);
    }

    /** The JSON message channel of that name on the messenger, as the key-event channel uses. */
    public Dispatcher(Messenger messenger, String channel) {
        this.messenger = messenger;
        this.channel = channel;
    }

    /** On the message channel: sends the message as JSON; the reply gets the decoded answer, null where none came. */
    public void send(Object message, MultiAdapter reply) {
        // Encodes the message with the JSON codec and decodes whatever answer comes back before
        // handing it to the reply adapter, which for key events reads its handled flag.
        messenger.send(channel, JsonCodec.INSTANCE.encodeMessage(message), answer -> reply.reply(JsonCodec.INSTANCE.decodeMessage(answer)));
    }

    @Override
    public void execute(Runnable task) {
        serialExecutor.execute(task);
    }
}
