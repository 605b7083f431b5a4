/*
 * Scans barcodes from a live camera preview and hands the first decoded value back to the activity
 * that started this one. Each preview frame from the CameraView is wrapped as an NV21 ByteBuffer
 * along with its size and rotation, then passed to a Firebase ML Kit barcode detector. Results
 * arrive asynchronously through task listeners. When a result list is non-empty, the first
 * barcode's display value is put in the result Intent under BARCODE_RESULT_KEY, the result is set
 * to RESULT_OK and the activity finishes. Callers read the value with getBarcodeResult, and a
 * flash button toggles the torch without affecting scanning.
 */
package com.calvafen.mobile.consumer.ui.barcodeScan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.annotation.KeepName;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.hottopic.android.R;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.Frame;
import com.calvafen.mobile.consumer.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * This class is used to set up continuous frame processing on frames from a camera source.
 */
@KeepName
public final class LivePreviewActivity extends AppCompatActivity
        implements androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback {

  private static final Logger logger = new Logger(LivePreviewActivity.class);


  /**
   * One detector instance is shared by every frame for the life of the activity. It is built in
   * the constructor, so it exists before onCreate runs, and it is closed in onDestroy.
   */
  private final FirebaseVisionBarcodeDetector detector;

  public LivePreviewActivity() {
    detector = FirebaseVision.getInstance().getVisionBarcodeDetector();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    logger.debug("onCreate");
    setContentView(R.layout.activity_live_preview);

    final CameraView cameraView = findViewById(R.id.camera);
    cameraView.setLifecycleOwner(this);
    // Every preview frame from the camera goes through onCameraFrame, which leads to detectBarcode
    // and then runDetection.
    cameraView.addFrameProcessor(frame -> onCameraFrame(frame) );

    final ImageView flashButton = findViewById((R.id.flash));

    flashButton.setOnClickListener(new View.OnClickListener() {
      // The toggle state lives inside this listener and starts false, so the first tap takes the
      // else branch and switches the torch on.
      boolean flashOn = false;

      @Override
      public void onClick(View v) {

        // The icon and content description show the action the next tap will take. While the torch
        // is on, they offer to turn it on again once this branch switches it off.
        if(flashOn) {
          flashButton.setImageResource(R.drawable.ic_flash);
          cameraView.setFlash(Flash.OFF);
          flashButton.setContentDescription(getString(R.string.flash_on_content_description));

        } else {
          flashButton.setImageResource(R.drawable.ic_flash_off);
          cameraView.setFlash(Flash.TORCH);
          flashButton.setContentDescription(getString(R.string.flash_off_content_description));

        }

        // The flag is flipped after the views are updated, so the next tap takes the other branch.
        flashOn = !flashOn;

      }
    });
  }

  private void onCameraFrame(Frame frame) {
    // Frames without pixel data are skipped, and no detection is started for them.
    if(frame.getData() != null) {
      // ByteBuffer.wrap shares the frame's array rather than copying it.
      ByteBuffer data = ByteBuffer.wrap(frame.getData());
      detectBarcode((data), frame.getSize().getWidth(), frame.getSize().getHeight(), frame.getRotation());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      detector.close();
    } catch (IOException e) {
    }
  }

  /**
   * Builds ML Kit image metadata from a raw NV21 buffer and starts detection. The rotation in
   * degrees is mapped onto ML Kit's constants, so 90 becomes
   * FirebaseVisionImageMetadata.ROTATION_90.
   */
  private void detectBarcode(ByteBuffer byteBuffer, int width, int height, int rotation){

    // Unrecognised rotation values are passed through unchanged
    int barCodeRotation = rotation;

    switch (rotation) {
      case 0:
        barCodeRotation = FirebaseVisionImageMetadata.ROTATION_0;
        break;
      case 90:
        barCodeRotation = FirebaseVisionImageMetadata.ROTATION_90;
        break;
      case 180:
        barCodeRotation = FirebaseVisionImageMetadata.ROTATION_180;
        break;
      case 270:
        barCodeRotation = FirebaseVisionImageMetadata.ROTATION_270;
        break;
    }

    FirebaseVisionImageMetadata metadata =
            new FirebaseVisionImageMetadata.Builder()
                    .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                    .setWidth(width)
                    .setHeight(height)
                    .setRotation(barCodeRotation)
                    .build();

    FirebaseVisionImage image = FirebaseVisionImage.fromByteBuffer(byteBuffer,metadata);

    runDetection(image);
  }

  private void runDetection(FirebaseVisionImage image){

    // Detection is asynchronous and this method returns immediately. Success goes to
    // onBarcodesDetected and failure goes to onDetectionError.
    detector.detectInImage(image)
            .addOnSuccessListener(barcodes -> onBarcodesDetected(barcodes))
            .addOnFailureListener(e -> onDetectionError(e));

  }

  private void onBarcodesDetected(List<FirebaseVisionBarcode> barcodes){
    // Return the first detected barcode to the caller
    if (barcodes != null && !barcodes.isEmpty()) {
      // Only the first barcode in the list is returned, and only its display value.
      String data = barcodes.get(0).getDisplayValue();
      Intent intent = new Intent();
      intent.putExtra(BARCODE_RESULT_KEY, data);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  private static void onDetectionError(Exception e) {

  }

  /**
   * Both onBarcodesDetected, which writes the extra, and getBarcodeResult, which reads it, use
   * this key.
   */
  public static final String BARCODE_RESULT_KEY = "BARCODE_RESULT_KEY";

  /**
   * Returns the scanned value from a result Intent, or null when the extra is absent.
   */
  public static String getBarcodeResult(Intent intent) {
    return intent.getStringExtra(LivePreviewActivity.BARCODE_RESULT_KEY);
  }

}
