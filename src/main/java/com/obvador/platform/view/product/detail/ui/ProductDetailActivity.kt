/*
 * Hosts the product detail navigation graph in its own activity. createIntent stores
 * ProductDetailArgs under a key that onCreate reads back, and without those args the activity
 * finishes before setting any content. Otherwise it applies modal styling, delays its enter
 * transition, inflates the nav host layout and hands the nav controller, intent and args to the
 * presenter.
 */
package com.obvador.platform.view.product.detail.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.obvador.platform.core.navigation.ProductDetailArgs
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.setModal
import com.obvador.platform.view.product.detail.R
import org.koin.android.ext.android.inject

open class ProductDetailActivity : BaseActivity() {

    /**
     * Lazy because the nav host only exists after setContentView; the first use is
     * presenter.start.
     */
    protected val navController: NavController by lazy { createNavController() }

    private val presenter: ProductDetailPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        postponeEnterTransition()

        val productDetailArgs = intent.getParcelableExtra<ProductDetailArgs>(
            "productDetailArgs"
        )

        if (productDetailArgs == null) {
            finish()
            return
        }

        if (productDetailArgs.isModal) {
            setModal()
        }

        // Starts the postponed enter transition after a fixed 300 ms, whether or not the content
        // is ready.
        Handler().postDelayed(
            {
                startPostponedEnterTransition()
            },
            300
        )

        setContentView(R.layout.activity_product_detail)

        presenter.start(
            navController,
            intent,
            productDetailArgs
        )
    }

    override fun handleBackPressed() {
        // Pops the nav graph first and falls back to the default back handling only when
        // navigateUp cannot go further.
        if (!navController.navigateUp()) {
            super.handleBackPressed()
        }
    }

    private fun createNavController(): NavController {
        return findNavController(R.id.nav_host_fragment)
    }

    companion object {

        fun createIntent(context: Context, productDetailArgs: ProductDetailArgs): Intent {
            val intent = Intent(context, ProductDetailActivity::class.java)
            // This key must match the one onCreate reads.
            intent.putExtra("productDetailArgs", productDetailArgs)
            return intent
        }
    }
}
