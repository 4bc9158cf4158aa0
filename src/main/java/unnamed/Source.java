/*
 * Closeable source: read gets a byte count and a Buffer sink and returns a long, and timeout
 * supplies its Deadline.
 */
package unnamed;

import java.io.Closeable;

public interface Source extends Closeable {
  long read(long byteCount, Buffer sink);

  Deadline timeout();
}
