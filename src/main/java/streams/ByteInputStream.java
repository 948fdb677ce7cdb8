/*
 * Wraps an input stream; every read passes unchanged to the wrapped stream.
 */
package streams;

import java.io.FilterInputStream;
import java.io.InputStream;

public class ByteInputStream extends FilterInputStream {
    public ByteInputStream(InputStream in) {
        super(in);
    }
}
