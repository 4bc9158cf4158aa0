/*
 * Counts the bytes read through a wrapped stream and turns an early end of stream into an
 * IOException when fewer than the expected number of bytes arrived; every read path feeds its
 * count into onBytesRead.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {

    public int bytesRead;

    public final long expectedLength;

    @Override
    public final synchronized int available() throws IOException {
        // Example: with 100 expected, 40 read so far and the underlying stream reporting 10, this
        // returns 60.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    @Override
    public final synchronized int read() throws IOException {
        int result = super.read();
        // Maps a single-byte result to a count of 1, or to -1 at end of stream so onBytesRead can
        // check for truncation.
        int readCount = result >= 0 ? 1 : -1;
        this.onBytesRead(readCount);
        return result;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        return this.read(buffer, 0, buffer.length);
    }

    @Override
    public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int result = super.read(buffer, offset, length);
        this.onBytesRead(result);
        return result;
    }

    public ExpectedLengthInputStream(InputStream output, long run) {
        super(output);
        this.expectedLength = run;
    }

    public final void onBytesRead(int numBytesRead) throws IOException {
        int i = this.bytesRead;
        // At end of stream with 100 expected and 60 read, the remaining 40 is positive and the
        // read throws; after exactly 100 bytes the -1 is returned normally.
        if (numBytesRead >= 0) {
            this.bytesRead = i + numBytesRead;
        } else if (this.expectedLength - i > 0) {

            throw new IOException(
                    "Failed to read all expected data, expected: " + this.expectedLength
                            + ", but read: " + this.bytesRead
            );


        }
    }
}
