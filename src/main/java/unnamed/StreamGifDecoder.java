/*
 * Lets a ByteBuffer decoder take InputStream sources. handles accepts a stream only when the
 * GIF-disabled option is off and the header parsers report a GIF. decode then drains the whole
 * stream into memory and forwards the bytes, with the same two ints and options, to the wrapped
 * decoder.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements DataDecoder {

    public final ArrayList parsers;

    public final BufferDecoder decoder;

    public final BytePool arrayPool;

    public StreamGifDecoder(ArrayList parsers, BufferDecoder decoder, BytePool arrayPool) {
        super();
        this.parsers = parsers;
        this.decoder = decoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean handles(Object o, DecodeOptions option) throws IOException {
        Object obj = option.get(GifOptionKeys.disabled);
        // The option value is unboxed, so it must be a non-null Boolean; when it is true the
        // header check is skipped entirely.
        if (!((boolean) obj) && SupportUtils.getImageType(this.parsers, (InputStream) o, this.arrayPool)
                == ImageHeaderParser$ImageType.GIF) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final DecodedResource decode(Object o, int i, int i2, DecodeOptions options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(0x4000);
        byte[] bArr;
        try {
            // Reads in 16 KiB chunks: a 40 KiB stream takes three reads of data (16, 16 and 8 KiB)
            // plus one read that returns -1.
            bArr = new byte[0x4000];
            int read;
            while ((read = ((InputStream) o).read(bArr)) != -1) {
                byteArrayOutputStream.write(bArr, 0, read);
            }
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            // A read failure yields null rather than a partial buffer, so truncated data is never
            // decoded.
            return null;
        }
        bArr = byteArrayOutputStream.toByteArray();

        if (bArr == null) {
            return null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bArr);
            return this.decoder.decode(byteBuffer, i, i2, options);
        }
    }
}
