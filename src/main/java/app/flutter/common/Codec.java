/*
 * JsonCodec and StandardCodec implement it: Channel uses decodeCall, encodeSuccess and encodeError
 * on the receiving side, while encodeCall and decodeEnvelope serve the side that places a call.
 */
package app.flutter.common;

import java.nio.ByteBuffer;
import java.util.List;

/** A method codec. Decoding reads from the buffer's position. */
public interface Codec {
    ByteBuffer encodeCall(MethodInvocation call);

    MethodInvocation decodeCall(ByteBuffer call);

    ByteBuffer encodeSuccess(Object result);

    ByteBuffer encodeError(String code, String message, Object details);

    /** A success gives [result], an error [code, message, details]. */
    List decodeEnvelope(ByteBuffer envelope);
}
