/*
 * Inflates the HTML content screen, installs its toolbar as the activity's support action bar with
 * top insets and the title from the navigation arguments, and then hands the HTML content argument
 * to the embedded content view. The content view is added as an observer of the fragment's view
 * lifecycle before its setUp runs, so it follows the view's create and destroy cycle rather than
 * the fragment's.
 */
package com.obvador.platform.view.htmlcontent.ui

import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseScreenFragment
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.product.detail.ProductDetailIds
import com.obvador.platform.view.product.detail.ProductDetailStrings
import com.obvador.platform.view.product.detail.ProductDetailViewIds

open class PoqHTMLContentFragment : BaseScreenFragment() {

    override val screenConfig: ScreenConfig = ScreenConfig.Default(ProductDetailStrings.htmlContentScreenTitle)

    private lateinit var htmlContentView: BaseHtmlContentView

    private val navArgs: HtmlContentArgs by navArgs()

    private fun bindHtmlContentView(view: View) {
        // The `!!` throws if the inflated layout lacks this view, and this call must run before
        // anything reads the lateinit field.
        htmlContentView = view.findViewById<BaseHtmlContentView>(ProductDetailViewIds.htmlContentView)!!
    }

    private val args: HtmlContentArgs get() = navArgs

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(ProductDetailIds.productDetailHtmlContentScreen, container, false)

        val toolbar = view.findViewById<Toolbar>(ProductDetailViewIds.toolbar)
        val activity = requireActivity() as AppCompatActivity
        // A layout without the toolbar makes `!!` throw here, before any action bar setup happens.
        activity.setSupportActionBar(toolbar!!)
        EdgeToEdgeHelper.applyTopInsets(toolbar)
        ActivityHelper.setUpActionBar(activity)
        activity.supportActionBar?.setTitle(args.title)

        bindHtmlContentView(view)
        // The field is only assigned by the line above, so reversing these two lines would throw
        // an uninitialized lateinit error.
        viewLifecycleOwner.lifecycle.addObserver(htmlContentView)
        htmlContentView.setUp(args.content)
        return view
    }
}
