/*
 * Scans barcodes without a real camera. showBarcode draws a Code 128 code with ZXing into a grey
 * NV21 frame and passes it to the CameraView as its next preview frame, and the tests check where
 * the scan leads. A catalogue code reached from the scanbarcode link opens its product. An unknown
 * code reached from the search screen's scan button returns there with a not-found toast. The
 * camera permission is granted before each test.
 */
package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.calvafen.mobile.consumer.ui.barcodeScan.LivePreviewActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.hottopic.android.R;
import com.otaliastudios.cameraview.CameraView;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The scanbarcode link opens the camera; a frame showing a catalogue barcode opens its product. */
public class BarcodeScanTest extends ShopTestBase {
    @Before
    public void camera() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void scannedCatalogueCodeOpensItsProduct() throws Exception {
        assertEquals(LivePreviewActivity.class, link("hottopic://scanbarcode").getClass());
        showBarcode("0400100000028"); // Nightwave Band Tee, black M
        // The step returns the screen on top after the wait, which the scan should have replaced
        // with the product.
        assertEquals(ProductDetailActivity.class, step("wait 1500").getClass());
        assertShows("Nightwave Band Tee");
    }

    @Test
    public void unknownCodeFromTheSearchScreenIsNotFound() throws Exception {
        link("hottopic://search?productQuery=tee");
        assertEquals(LivePreviewActivity.class, step("click scanButton").getClass());
        showBarcode("5901234123457");
        assertEquals(ProductInstantSearchActivity.class, step("wait 1500").getClass());
        assertEquals(app().getString(R.string.ui_search_scanning_not_found_msg), ShadowToast.getTextOfLatestToast());
    }

    /** The camera's next preview frame (NV21) shows a Code 128 barcode of CODE. */
    private void showBarcode(String code) throws Exception {
        // Encodes the code into a 320 by 120 bit matrix, and the matrix's own width and height
        // size the frame.
        BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 320, 120);
        // NV21 holds a full-size luma plane followed by interleaved chroma at a quarter of that
        // size, so its length is width times height times 3/2. For 320 by 120 that is 38400 plus
        // 19200, 57600 bytes.
        byte[] nv21 = new byte[m.getWidth() * m.getHeight() * 3 / 2];
        // 128 is neutral chroma, so the chroma plane stays grey; the luma plane is overwritten
        // below.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < m.getHeight(); y++) {
            // A set module becomes black luma 0 and an unset one white 255, written row by row
            // into the first width times height bytes.
            for (int x = 0; x < m.getWidth(); x++) nv21[y * m.getWidth() + x] = m.get(x, y) ? 0 : (byte) 255;
        }
        ((CameraView) drive.top().findViewById(R.id.camera)).dispatchFrame(nv21, m.getWidth(), m.getHeight(), 0);
    }
}
