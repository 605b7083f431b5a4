// Stand-in for Firebase ML Vision's barcode detector (not served): decodes the image's luminance plane with zxing.
package com.google.firebase.ml.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionBarcodeDetector implements Closeable {
    private boolean closed;

    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("detector closed"));
        }
        List<FirebaseVisionBarcode> found = new ArrayList<>();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getData(), image.getWidth(),
                image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
        try {
            // MultiFormatReader yields one code per call, so the list holds at most one barcode,
            // unlike Firebase, which returns every barcode it finds.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            found.add(new FirebaseVisionBarcode(result.getText()));
        } catch (NotFoundException e) {
            // no barcode in this frame
        }
        return Tasks.forResult(found);
    }

    @Override
    public void close() throws IOException {
        closed = true;
    }
}
