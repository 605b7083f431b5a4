package com.obvador.app.client.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

/** Barcodes drawn as bitmaps (zxing). */
object BarcodeUtils {

    /** [text] encoded as a [width] × [height] barcode, black on white; null when it can't be encoded. */
    fun encodeBitmap(text: String, format: BarcodeFormat, width: Int, height: Int): Bitmap? {
        if (text.isEmpty() || width <= 0 || height <= 0) return null
        val matrix = try {
            MultiFormatWriter().encode(text, format, width, height)
        } catch (e: WriterException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
