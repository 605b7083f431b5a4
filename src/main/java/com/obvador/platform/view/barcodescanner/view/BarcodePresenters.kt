/*
 * Presenters for the barcode screens: two start an activity's navigation graph with the intent's
 * extras, and two fragment presenters build the manual and scanner views. Each fragment presenter
 * passes codes to its own BarcodeLookup, which runs the product lookup on the IO scheduler and, on
 * the main thread, opens a product list or writes to the message view. The scanner feeds camera
 * frames to a Firebase barcode detector one at a time and passes the first decoded value to its
 * lookup. Until createView sets the message view, the lookup's messages are dropped.
 */
package com.obvador.platform.view.barcodescanner.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import com.google.android.gms.tasks.Task
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import com.hottopic.android.R
import com.obvador.platform.component.barcode.domain.interactor.FindProductByBarcode
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.view.product.list.ui.ProductListActivity
import com.otaliastudios.cameraview.CameraView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.nio.ByteBuffer

/** Starts the manual barcode screen's graph. */
open class BarcodeManualPresenter {
    open fun handleIntent(navController: NavController, intent: Intent) {
        navController.setGraph(R.navigation.barcode_manual_nav_graph, intent.extras)
    }
}

/** Starts the barcode scanner screen's graph. */
open class BarcodeScannerPresenter {
    open fun handleIntent(navController: NavController, intent: Intent) {
        navController.setGraph(R.navigation.barcode_scanner_nav_graph, intent.extras)
    }
}

/**
 * Looks a code up for a barcode screen: the product list of the code's product opens; an unknown
 * code is told in [message]. Lookups end with the screen.
 */
open class BarcodeLookup(private val provider: ParameterProvider, private val find: FindProductByBarcode) :
    DefaultLifecycleObserver {

    /**
     * The lookup owns this and clears it in onDestroy, so a lookup still running when the
     * fragment's lifecycle ends delivers no result.
     */
    private val disposables = CompositeDisposable()
    var message: TextView? = null
    /**
     * Stops a second lookup from starting while one is running; both result callbacks reset it.
     */
    private var searching = false

    init {
        // Registration happens at construction, so the provider must already hold the fragment
        // when the presenter is made; onDestroy then follows that fragment's lifecycle.
        provider.get().lifecycle.addObserver(this)
    }

    fun search(code: String) {
        val fragment = provider.get()
        // A blank code or a lookup already running ends the call here. Only the blank case shows a
        // message; a repeated scan during a lookup is dropped silently.
        if (code.isBlank() || searching) {
            if (code.isBlank()) message?.setText(R.string.barcode_enter_code)
            return
        }
        searching = true
        disposables.add(
            find(code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ products ->
                    searching = false
                    // The fragment is captured before subscribing; if it has no context when the
                    // results arrive, nothing is shown or opened.
                    val context = fragment.context ?: return@subscribe
                    if (products.isEmpty()) {
                        message?.text = context.getString(R.string.barcode_not_found, code.trim())
                    } else {
                        message?.text = null
                        // The code is trimmed for both the URL and the title, so " 0123 " becomes
                        // search?barcode=0123 with the title 0123.
                        val args = ProductListArgs.UrlArgs("search?barcode=" + code.trim(), code.trim())
                        context.startActivity(ProductListActivity.createIntent(context, args))
                    }
                }, {
                    searching = false
                    message?.setText(R.string.barcode_lookup_failed)
                })
        )
    }

    override fun onDestroy(owner: LifecycleOwner) = disposables.clear()
}

/** The manual barcode screen: a code typed and sent (button or keyboard) is looked up. */
open class BarcodeManualFragmentPresenter(provider: ParameterProvider, find: FindProductByBarcode) : FragmentViewFactory {

    private val lookup = BarcodeLookup(provider, find)

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_barcode_manual, container, false)
        // The layout must contain these ids; otherwise the !! throws while the view is built.
        val input = view.findViewById<EditText>(R.id.barcode_input)!!
        lookup.message = view.findViewById(R.id.barcode_message)
        view.findViewById<View>(R.id.barcode_find_button)!!.setOnClickListener { lookup.search(input.text.toString()) }
        // Returns true, consuming the action, only for the keyboard's search key; other actions
        // keep their default handling.
        input.setOnEditorActionListener { _, action, _ ->
            (action == EditorInfo.IME_ACTION_SEARCH).also { if (it) lookup.search(input.text.toString()) }
        }
        return view
    }
}

/**
 * The scanner screen: camera frames go to the barcode detector, the first code read is looked up;
 * the code can be typed instead.
 */
open class BarcodeScannerFragmentPresenter(private val provider: ParameterProvider, find: FindProductByBarcode) :
    FragmentViewFactory {

    private val lookup = BarcodeLookup(provider, find)
    private val detector = FirebaseVision.getInstance().visionBarcodeDetector
    /**
     * Set while the detector works on a frame, so frames that arrive meanwhile are skipped, not
     * queued.
     */
    private var detecting = false

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_barcode_scanner, container, false)
        lookup.message = view.findViewById(R.id.barcode_message)
        view.findViewById<CameraView>(R.id.camera)!!.apply {
            // CameraView opens and closes the camera with the fragment's lifecycle.
            setLifecycleOwner(provider.get())
            addFrameProcessor { frame ->
                frame.data?.let { detect(it, frame.size.width, frame.size.height) }
            }
        }
        view.findViewById<View>(R.id.barcode_manual_button)!!.setOnClickListener {
            it.context.startActivity(BarcodeManualActivity.createIntent(it.context))
        }
        return view
    }

    private fun detect(nv21: ByteArray, width: Int, height: Int) {
        if (detecting) return
        detecting = true
        // Frames are described to the detector as NV21 at the frame's own width and height, with
        // no rotation.
        val metadata = FirebaseVisionImageMetadata.Builder().setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
            .setWidth(width).setHeight(height).setRotation(FirebaseVisionImageMetadata.ROTATION_0).build()
        // The frame bytes are copied, so the detector reads its own array and not the one held by
        // the camera frame.
        val task: Task<List<FirebaseVisionBarcode>> = detector.detectInImage(FirebaseVisionImage.fromByteBuffer(ByteBuffer.wrap(nv21.copyOf()), metadata))
        task.addOnCompleteListener { done ->
            detecting = false
            // Only a successful result's first barcode with a display value is looked up. A
            // failure or an empty result just frees the detector for the next frame. The search
            // runs on the UI thread, where the lookup's flag and message view are used, and it is
            // skipped if the fragment has no activity.
            done.takeIf { it.isSuccessful }?.result?.firstOrNull()?.displayValue?.let { code -> provider.get().activity?.runOnUiThread { lookup.search(code) } }
        }
    }
}
