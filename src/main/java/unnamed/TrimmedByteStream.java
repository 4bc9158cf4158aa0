/*
 * A ByteArrayOutputStream whose toString decodes the buffered bytes with the owning LineSource's
 * charset. It drops one trailing carriage return (byte 13) first.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class TrimmedByteStream extends ByteArrayOutputStream {
    public final LineSource owner;

    public TrimmedByteStream(LineSource lineSource, int i) {
        super(i);
        this.owner = lineSource;
    }

    @Override
    public final String toString() {
        int i = this.count;
        // Drop a trailing carriage return.
        if (i > 0 && this.buf[i - 1] == 13) {
            // For example, the bytes a, b, CR with count 3 are decoded as the 2 bytes "ab". Only
            // one CR is removed, and an LF is left alone.
            i--;
        }
        try {
            return new String(this.buf, 0, i, this.owner.charset.name());
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name is turned into an assertion error, so the null return is
            // reached only if that helper returns normally.
            RequireUtil.throwAssertionError(e);
            return null;
        }
    }
}
