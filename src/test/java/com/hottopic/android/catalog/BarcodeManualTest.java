/*
 * Runs program B's manual barcode screen and its camera scanner against the backend rule, with no
 * launcher: each activity is built directly with Robolectric. A typed code is looked up; an
 * unknown one produces a message, and a known one starts the product list, which is then built
 * from the captured intent and polled until its first card is drawn. The scanner is fed a
 * synthetic camera frame from frame(), and the barcode drawn in it must lead to the same barcode
 * search URL.
 */
package com.hottopic.android.catalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.hottopic.backend.obvador.ObvadorBackend;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.obvador.platform.core.navigation.ProductListArgs;
import com.obvador.platform.view.barcodescanner.view.BarcodeManualActivity;
import com.obvador.platform.view.barcodescanner.view.BarcodeScannerActivity;
import com.otaliastudios.cameraview.CameraView;
import com.obvador.platform.view.product.list.ui.ProductListActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A typed or scanned barcode finds its product (GET search?barcode=); an unknown one is told. */
@RunWith(Drive.Runner.class)
@Drive.Program(name = "B", app = "com.obvador.app.client.HotTopicApplication",
        launcher = "com.obvador.platform.view.barcodescanner.view.BarcodeManualActivity",
        backend = "com.hottopic.backend.obvador.ObvadorBackend", urlKeys = {"api_base_url"})
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BarcodeManualTest {
    // The rule starts the backend first and only then the Application, which @LazyApplication
    // keeps from starting earlier, so the app reads the backend's URL from the api_base_url
    // setting.
    @Rule
    public final BackendB backend = new BackendB();

    @Test
    public void typedBarcodeOpensItsProduct() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and
        // respond to clicks.
        BarcodeManualActivity activity = Robolectric.buildActivity(BarcodeManualActivity.class,
                BarcodeManualActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText input = activity.findViewById(R.id.barcode_input);
        TextView message = activity.findViewById(R.id.barcode_message);

        input.setText("0400000000099");
        activity.findViewById(R.id.barcode_find_button).performClick();
        // The lookup answers on another thread; until runs the main looper until the message is
        // set, for at most about 10 s.
        BackendB.until(() -> message.getText().length() > 0);
        assertEquals("No product has the barcode 0400000000099", message.getText().toString());

        input.setText("0400000000042");
        activity.findViewById(R.id.barcode_find_button).performClick();
        // peek leaves the started intent in place, so that getNextStartedActivity can take it on
        // the next line.
        BackendB.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A found product is shown as a product list, not as a detail screen.
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric records started activities without launching them, so the list screen is
        // built from the captured intent.
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, next).setup().get();
        RecyclerView products = list.findViewById(R.id.product_list);
        // Cards appear only once the list's request has answered and the RecyclerView has laid
        // them out.
        BackendB.until(() -> products.getChildCount() > 0);
        // The adapter holds exactly one product for this code.
        assertEquals(1, products.getAdapter().getItemCount());
        assertEquals("Zip Hoodie Black", ((TextView) products.getChildAt(0).findViewById(R.id.title_product_card)).getText().toString());
    }

    /** An NV21 camera frame showing [code] as a Code 128 barcode (dark bars on white). */
    static byte[] frame(String code, int w, int h) throws Exception {
        // ZXing renders the code's bars as a matrix in which true marks a dark module.
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, w, h);
        // NV21 is a full-size luma plane followed by interleaved chroma at quarter resolution: for
        // 400 by 200, that is 80,000 + 40,000 = 120,000 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // 128 is neutral chroma, so the frame carries no colour; the luma bytes are overwritten on
        // the next line.
        java.util.Arrays.fill(nv21, (byte) 128);
        // Each luma byte is 0 for a bar and 255 for a space (stored as the signed byte -1), and
        // only the first w columns and h rows of the matrix are read.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) nv21[y * w + x] = (byte) (bars.get(x, y) ? 0 : 255);
        return nv21;
    }

    @Test
    public void scannedBarcodeOpensItsProduct() throws Exception {
        BarcodeScannerActivity activity = Robolectric.buildActivity(BarcodeScannerActivity.class,
                BarcodeScannerActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        CameraView camera = activity.findViewById(R.id.camera);
        // The frame, with its width and height, goes straight to the camera view as if the camera
        // had delivered it.
        camera.dispatchFrame(frame("0400000000042", 400, 200), 400, 200, 0);
        // The scanner starts the next screen only after decoding and the lookup have finished, so
        // the test polls for that start.
        BackendB.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent carries the list's arguments as UrlArgs, and its URL must be the
        // barcode search for the same code that was drawn.
        ProductListArgs.UrlArgs args = shadowOf(activity).getNextStartedActivity().getParcelableExtra("productListArgs");
        assertEquals("search?barcode=0400000000042", args.getUrl());
    }
}
