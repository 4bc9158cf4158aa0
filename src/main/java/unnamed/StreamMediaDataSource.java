/*
 * Serves a SeekableStream to the media framework and tracks the stream position, so that
 * sequential reads skip seeking. It reports its size as -1, meaning unknown, and close does
 * nothing.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
    public final SeekableStream stream;
    public long position;

    public StreamMediaDataSource(SeekableStream source) {
        this.stream = source;
    }

    public final void close() {
    }

    public final long getSize() {
        return -1;
    }

    public final int readAt(long offset, byte[] buffer, int start, int size) {
        InputStream inner = this.stream.in;
        if (size == 0) {
            return 0;
        }
        try {
            if (offset < 0) {
                return -1;
            }
            long current = this.position;
            if (current != offset) {
                // A jump to or beyond the bytes available from the position is refused: at
                // position 100 with 50 available, offset 160 returns -1 while offset 120 seeks.
                if (current >= 0 && offset >= ((long) inner.available()) + current) {
                    return -1;
                }
                this.stream.seek(offset);
                this.position = offset;
            }
            if (size > inner.available()) {
                size = inner.available();
            }
            int read = this.stream.read(buffer, start, size);
            if (read >= 0) {
                this.position += (long) read;
                return read;
            }
        } catch (IOException ignored) {
        }
        // -1 marks the position as unknown, so the next read always seeks.
        this.position = -1;
        return -1;
    }
}
