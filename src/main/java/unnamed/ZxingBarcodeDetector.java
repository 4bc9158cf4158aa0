package unnamed;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Collections;

/**
 * The scan screen's barcode detector where Play services' BarcodeDetector is not operational (its
 * native detector isn't downloaded, or never is, as under Robolectric): the camera source hands it
 * the same frames, and ZXing reads a code of any format from each frame's luminance (a camera
 * frame's Y plane, a bitmap frame's grey values). A code found is one Barcode, with ZXing's text as
 * its raw and display value.
 */
public final class ZxingBarcodeDetector extends Detector<Barcode> {
    public final MultiFormatReader reader = new MultiFormatReader();

    public ZxingBarcodeDetector() {
        this.reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
    }

    @Override
    public final SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> detections = new SparseArray<>();
        int width = frame.getMetadata().getWidth();
        int height = frame.getMetadata().getHeight();
        ByteBuffer buffer = frame.getGrayscaleImageData();
        if (buffer == null || width <= 0 || height <= 0) {
            return detections;
        }
        byte[] luminance = new byte[buffer.remaining()];
        buffer.duplicate().get(luminance);
        if (luminance.length < width * height) {
            return detections;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        try {
            Result result = this.reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            Barcode barcode = new Barcode();
            barcode.rawValue = result.getText();
            barcode.displayValue = result.getText();
            barcode.rawBytes = result.getRawBytes();
            detections.append(0, barcode);
        } catch (NotFoundException e) {
            // No code in this frame.
        } finally {
            this.reader.reset();
        }
        return detections;
    }

    @Override
    public final boolean isOperational() {
        return true;
    }
}
