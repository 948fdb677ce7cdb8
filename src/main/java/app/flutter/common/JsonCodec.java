/*
 * Encodes by wrapping a value with JSONObject.wrap and writing its JSON text as UTF-8, and decodes
 * by parsing the buffer's remaining bytes as one JSON value, turning JSONObject.NULL into null.
 * Calls and both reply kinds are built as JSON objects and arrays and go through the same message
 * encoding. A null message encodes to a null buffer, and a null buffer decodes to null.
 */
package app.flutter.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON in UTF-8, also as a message codec. A call is {"method": name, "args": arguments}, a success
 * [result], an error [code, message, details]. Decoded objects and arrays stay JSONObject and
 * JSONArray; JSON null becomes null.
 */
public final class JsonCodec implements Codec {
    public static final JsonCodec INSTANCE = new JsonCodec();

    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        Object json = JSONObject.wrap(message);
        // wrap returns a String as it is, so it is quoted here: hi encodes with surrounding
        // quotes, while numbers, booleans, maps and lists print as their JSON text.
        String text = json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }

    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Reads from position to limit and moves the caller's position to the limit.
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            // nextValue parses only the first value, so text after it is never read.
            return unwrap(new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue());
        } catch (Exception e) {
            // Any parse failure becomes IllegalArgumentException, which Channel's catch turns into
            // an "error" reply.
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    public ByteBuffer encodeCall(MethodInvocation call) {
        Map<String, Object> json = new HashMap<>();
        json.put("method", call.method);
        json.put("args", call.arguments);
        return encodeMessage(json);
    }

    public MethodInvocation decodeCall(ByteBuffer call) {
        // A message that is not a JSON object fails this cast with ClassCastException; a missing
        // "method" gives null.
        JSONObject json = (JSONObject) decodeMessage(call);
        // Only a top-level null args becomes null; nested JSON nulls stay JSONObject.NULL.
        return new MethodInvocation((String) json.opt("method"), unwrap(json.opt("args")));
    }

    public ByteBuffer encodeSuccess(Object result) {
        // The result sits alone in an array: success(null) encodes as [null] and success("ok") as
        // ["ok"].
        return encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
    }

    public ByteBuffer encodeError(String code, String message, Object details) {
        return encodeMessage(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }

    public List decodeEnvelope(ByteBuffer envelope) {
        // Example: ["error","bad",null] decodes to a list of "error", "bad" and null.
        JSONArray array = (JSONArray) decodeMessage(envelope);
        List list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(unwrap(array.opt(i)));
        }
        return list;
    }

    private static Object unwrap(Object value) {
        return value == JSONObject.NULL ? null : value;
    }
}
