/*
 * A ByteArrayOutputStream whose getBuffer returns the internal buf array itself; only the first
 * size() bytes hold written data.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    public final byte[] getBuffer() {
        byte[] buffer = this.buf;
        return buffer;
    }

    public ExposedByteArrayOutputStream(int i) {
        super(i);
    }
}
