/*
 * Single-method contract for writing an object to a file with encoding options, returning a
 * boolean.
 */
package unnamed;

import java.io.File;

public interface ObjectFileWriter {
    boolean write(Object data, File file, EncodeOptions options);
}
