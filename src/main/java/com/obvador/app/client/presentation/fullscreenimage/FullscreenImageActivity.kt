package com.obvador.app.client.presentation.fullscreenimage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.hottopic.android.R
import com.obvador.app.platform.databinding.loadImageUrl
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity

class FullscreenImageActivity : BaseActivity() {

    companion object {
        private const val EXTRA_IMAGE_URL = "image_url"

        /**
         * Creates an [Intent] to launch the [FullscreenImageActivity].
         *
         * @param context Context used to create the intent.
         * @param imageUrl The URL of the image to display.
         * @return The intent to launch the activity.
         */
        fun createIntent(context: Context, imageUrl: String): Intent {
            return Intent(context, FullscreenImageActivity::class.java).apply {
                putExtra(EXTRA_IMAGE_URL, imageUrl)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is paired with detach in onDestroy, which runs before super.onDestroy.
        ActivityHelper.attach(this)

        setContentView(R.layout.activity_fullscreen_image)

        setupToolbar()

        // With no extras, nothing loads. With extras but no URL, the empty default is still passed
        // to loadImage.
        intent.extras?.let { extras ->
            extras.getString(EXTRA_IMAGE_URL, "")?.let { imageUrl ->
                loadImage(imageUrl)
            }
        }
    }

    private fun loadImage(imageUrl: String) {
        val imageView = findViewById<ImageView>(R.id.image)
        imageView?.loadImageUrl(imageUrl, fitCenter = true)
    }

    private fun setupToolbar() {
        ActivityHelper.setUpActionBar(this)
        // The title is blanked so the toolbar shows only the back button.
        supportActionBar?.title = ""
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }
}
