// Stands in for the workmanager plugin's worker: hands the task to the Dart side of a Flutter engine.
package dev.fluttercommunity.workmanager;

import android.content.Context;

import app.concurrent.PendingResult;
import app.flutter.common.JsonCodec;
import app.flutter.common.MethodInvocation;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class BackgroundWorker {
    public static final String TASK_KEY = "dev.fluttercommunity.workmanager.DART_TASK";
    public static final String INPUT_KEY = "dev.fluttercommunity.workmanager.INPUT_DATA";
    public static final String PAYLOAD_KEY = "dev.fluttercommunity.workmanager.PAYLOAD";
    public static final String NAME_KEY = "dev.fluttercommunity.workmanager.UNIQUE_NAME";
    public static final String CHANNEL = "dev.fluttercommunity.workmanager/background";
    public final PendingResult result = new PendingResult();
    final Context context;
    final Map<String, Object> input;

    public BackgroundWorker(Context context, Map<String, Object> input) {
        this.context = context;
        this.input = input;
    }

    /**
     * Calls "performTask" with {task, input, payload} (JSON method codec) on CHANNEL of a new
     * engine; the result is true only when the Dart side answers success with true.
     */
    public PendingResult startWork() {
        try {
            HashMap<String, Object> arguments = new HashMap<>();
            arguments.put("task", input.get(TASK_KEY));
            arguments.put("input", json(INPUT_KEY));
            arguments.put("payload", json(PAYLOAD_KEY));
            // The call goes out at once, whereas the plugin's worker first starts a Dart entry
            // point and sends performTask only after the Dart side calls
            // backgroundChannelInitialized.
            new FlutterEngine(context).messenger.send(CHANNEL,
                    JsonCodec.INSTANCE.encodeCall(new MethodInvocation("performTask", arguments)), reply -> {
                        List envelope = reply == null ? null : JsonCodec.INSTANCE.decodeEnvelope(reply);
                        result.complete(envelope != null && envelope.size() == 1 && Boolean.TRUE.equals(envelope.get(0)));
                    });
        } catch (Exception e) {
            result.completeExceptionally(e);
        }
        return result;
    }

    public void stop(int reason) {
        result.cancel(false);
    }

    private Object json(String key) throws Exception {
        Object text = input.get(key);
        return text == null ? null : new JSONObject((String) text);
    }
}
