// Stand-in for Firebase ML Vision's FirebaseVision (not served): hands out the zxing-backed barcode detector.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;

public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionBarcodeDetector getVisionBarcodeDetector() {
        return new FirebaseVisionBarcodeDetector();
    }
}
