package com.obvador.platform.view.barcodescanner

import com.hottopic.android.R

/** Layouts of the barcode screens. */
object BarcodeScannerLayouts {
    @JvmField val activityBarcodeManual = R.layout.activity_barcode_manual
    @JvmField val activityBarcodeScanner = R.layout.activity_barcode_scanner
}

/** The barcode screens' navigation host. */
object BarcodeScannerNavGraph {
    @JvmField val navHost = R.id.barcode_nav_host
}

/** Names (titles) of the barcode screens. */
object BarcodeScannerIds {
    @JvmField val barcodeManualScreen = R.string.barcode_manual_title
    @JvmField val barcodeScannerScreen = R.string.barcode_scanner_title
}
