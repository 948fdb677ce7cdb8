/*
 * Wraps an output stream so array writes reach it in one call instead of FilterOutputStream's
 * byte-by-byte loop.
 */
package streams;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ByteOutputStream extends FilterOutputStream {
    public ByteOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }
}
