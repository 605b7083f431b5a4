/*
 * Hosts the product detail screen. The fragment inflates its layout once and keeps that root view
 * for its whole life, handing the mapped product arguments, toolbar and notifications to a
 * ProductDetailRecyclerView that also observes the fragment lifecycle. The toolbar becomes the
 * activity's support action bar, with a home indicator or back action depending on whether the
 * product is shown modally. The options menu comes from the injected NavigationMenu, with icons
 * tinted to the toolbar colour. Because the root view outlives each view teardown, scroll position
 * is saved and restored around it, and compose views inside it are disposed only in onDestroy.
 */
package com.obvador.platform.view.product.detail.ui

import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.view.children
import androidx.navigation.fragment.navArgs
import com.obvador.navigation.menu.NavigationMenu
import com.obvador.platform.core.ui.edgetoedge.bindToolbarBounds
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.findDrawable
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.core.ui.setHomeIndicator
import com.obvador.platform.core.ui.setHomeIndicatorAsBackAction
import com.obvador.platform.core.ui.showIconAndTitle
import com.obvador.platform.notifications.Notifications
import com.obvador.platform.view.product.detail.R
import com.obvador.platform.view.product.detail.mapper.ProductDetailMapper
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class PoqProductDetailFragment : BaseFragment() {

    private val navigationMenu: NavigationMenu by inject { parametersOf(requireContext()) }
    private val mapper: ProductDetailMapper by inject()
    private val notifications: Notifications by inject()
    private val args: ProductDetailFragmentArgs by navArgs()

    override val screenConfig: ScreenConfig? = ScreenConfig.Default(R.string.product_detail_screen)

    private var rootView: View? = null
    private var recyclerView: ProductDetailRecyclerView? = null
    /**
     * Kept across view teardown. onDestroyView saves it and onViewCreated writes it back into the reused
     * recycler view.
     */
    private var scrollState: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Gives shared-element navigations into this screen the product detail transition.
        sharedElementEnterTransition = (TransitionInflater.from(context).inflateTransition(R.transition.product_detail_transition))
        // Registered once per fragment creation; the same notifications object is later passed
        // into the recycler view.
        notifications.register(this@PoqProductDetailFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returning the cached root on later calls means toolbar, menu and product setup run once
        // per fragment instance, not once per view creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_detail, container, false)

            setHasOptionsMenu(true)

            bindRecyclerView()
            // Observes the fragment lifecycle, not the view lifecycle, and is added once because
            // this block runs once.
            recyclerView?.let { lifecycle.addObserver(it) }

            val toolbar = rootView!!.findViewById<Toolbar>(R.id.toolbar)

            setupToolbar(toolbar)

            val layout = (rootView as? FrameLayout)
            // Only applied when the root is a FrameLayout; any other root type skips binding the
            // toolbar bounds.
            layout?.bindToolbarBounds(toolbar)

            // The url is passed only on a first creation; when the fragment is restored from saved
            // state, null is passed instead.
            recyclerView?.setupProduct(
                mapper.map(args.productArgs),
                toolbar,
                args.productArgs.source,
                if (savedInstanceState == null) args.productArgs.url else null,
                notifications
            )
        }

        return rootView!!
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Runs once the fragment is destroyed, over all compose views under the kept root view.
        removeComposeViews()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Read before super so the value is held until onViewCreated runs for the next view.
        recyclerView?.let { scrollState = it.scrollState }
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        navigationMenu.inflate(menu)

        setupMenuIcons(menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items the base fragment handles never reach the navigation menu; for the others, the
        // navigation menu's result is returned.
        return if (!super.onOptionsItemSelected(item)) {
            navigationMenu.onItemSelected(item)
        } else {
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView?.scrollState = scrollState
    }

    private fun setupToolbar(toolbar: Toolbar?) {
        val activity = requireActivity() as AppCompatActivity

        toolbar?.let { EdgeToEdgeHelper.applyTopInsets(it) }

        activity.setSupportActionBar(toolbar)

        // Modal products get a plain home indicator and pushed ones get a back action, both tinted
        // with the toolbar icon colour.
        if (args.productArgs.isModal) {
            activity.setHomeIndicator(R.color.toolbar_icon_tint)
        } else {
            activity.setHomeIndicatorAsBackAction(R.color.toolbar_icon_tint)
        }

        val actionBar = activity.supportActionBar

        // Clears the action bar title so the toolbar shows no text.
        actionBar?.setTitle("")
    }

    private fun setupMenuIcons(menu: Menu) {
        setupActionViewIcon(menu)

        // These lookups rely on NavigationMenu.inflate having added the primary and secondary
        // items to this menu.
        menu.findItem(R.id.menu_item_primary).setIcon(loadIcon(R.drawable.menu_icon_primary))
        menu.findItem(R.id.menu_item_secondary).setIcon(loadIcon(R.drawable.menu_icon_secondary))
        listOf(R.id.menu_item_primary, R.id.menu_item_secondary).forEach { showIconAndTitle(menu, menu.findItem(it)) }
    }

    private fun setupActionViewIcon(menu: Menu) {
        // A null action view or a missing image view leaves the action icon unset.
        val actionView = menu.findItem(R.id.menu_item_action_view).actionView
        val imageView = actionView?.findViewById<ImageView>(R.id.menu_action_view_image)

        imageView?.setImageDrawable(loadIcon(R.drawable.menu_action_view_icon))
    }

    /**
     * Tints each menu drawable with the toolbar icon colour so it matches the home indicator.
     */
    private fun loadIcon(@DrawableRes id: Int): Drawable =
        requireActivity().findDrawable(id, R.color.toolbar_icon_tint)

    private fun bindRecyclerView() {
        recyclerView = rootView?.findViewById(R.id.product_detail_view)
    }

    /**
     * Open so subclasses can change what is disposed; a root that is not a ViewGroup disposes
     * nothing.
     */
    protected open fun removeComposeViews() {
        (rootView as? ViewGroup)?.findComposeViews()?.forEach { it.disposeComposition() }
    }

    // Collects compose views at any depth below this group.
    private fun ViewGroup.findComposeViews(): List<AbstractComposeView> {
        // Depth first: a child group's nested compose views are added before the child itself, and
        // compose views are searched too because they are ViewGroups. For FrameLayout >
        // ComposeView A > ComposeView B, the result is [B, A].
        val composeViews = mutableListOf<AbstractComposeView>()
        for (child in children) {
            if (child is ViewGroup) {
                composeViews.addAll(child.findComposeViews())
            }
            if (child is AbstractComposeView) {
                composeViews.add(child)
            }
        }
        return composeViews
    }
}
