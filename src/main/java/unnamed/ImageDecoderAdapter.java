/*
 * Turns a ByteBuffer (mode 0) or an InputStream (any other mode) into an ImageDecoder source and
 * decodes it through an ImageSourceDecoder. handles accepts every source in every mode, so any
 * type check happens only through the casts in decode.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageDecoderAdapter implements Decoder {
    public final int mode;

    @Override public boolean handles(Object source, DecodeOptions options) {
        if (mode == 0) return true;
        return true;
    }

    @Override public DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        if (mode == 0) {
            // A source that is not a ByteBuffer fails here with ClassCastException.
            ByteBuffer buffer = (ByteBuffer) source;
            ImageDecoder.Source src = ImageDecoder.createSource(buffer);
            return decoder.decode(src, width, height, options); // Expecting ByteBuffer
        } else {
            InputStream stream = (InputStream) source;
            // The stream is first read into a ByteBuffer by ByteBuffers.fromStream, then wrapped
            // like mode 0.
            ImageDecoder.Source src = ImageDecoder.createSource(ByteBuffers.fromStream(stream));
            return decoder.decode(src, width, height, options); // Expecting InputStream
        }
    }

    public ImageDecoderAdapter(int mode) {
        this.mode = mode;
        // Every mode, including unknown ones, gets its own new ImageSourceDecoder.
        switch (mode) {
            case 0:
                decoder = new ImageSourceDecoder();
                break;
            case 1:
                decoder = new ImageSourceDecoder();
                break;
            default:
                decoder = new ImageSourceDecoder();
                break;
        }
    }

    public final ImageSourceDecoder decoder;
}
