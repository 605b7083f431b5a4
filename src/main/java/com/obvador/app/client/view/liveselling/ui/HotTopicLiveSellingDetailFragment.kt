/*
 * Shows one live-selling item as HTML in a WebView, with a bottom sheet listing its products and a
 * button that loads a giveaway page. The activity-scoped shared view model supplies the current
 * item; each emission reloads the HTML, shows or hides the button and hands the item's giveaway id
 * to the fragment-scoped giveaway view model. That giveaway view model then feeds products to the
 * list adapter, loading state to the button and links to the link navigator. The binding is
 * created in onCreateView, and every setup step in onViewCreated reads it, so that order must
 * hold.
 */
package com.obvador.app.client.view.liveselling.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hottopic.android.R
import com.obvador.app.client.databinding.LiveSellingDetailBinding
import com.obvador.app.client.view.liveselling.adapter.LiveSellingAdapter
import com.obvador.app.client.view.liveselling.adapter.SpacingItemDecoration
import com.obvador.app.client.view.liveselling.viewmodel.GiveawayViewModel
import com.obvador.app.client.view.liveselling.viewmodel.LiveSellingSharedViewModel
import com.obvador.app.platform.navigation.Navigator
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.core.navigation.ProductDetailArgs
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.showIndeterminateProgressDrawable
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.content.links.navigator.LinkNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HotTopicLiveSellingDetailFragment : BaseFragment() {

    /**
     * The parameter lambda runs on first access, so the context passed is whatever is attached
     * when a product is first opened, which may be null.
     */
    private val appNavigator: Navigator by inject { parametersOf(context) }
    private lateinit var binding: LiveSellingDetailBinding
    private val giveawayViewModel by viewModel<GiveawayViewModel>()
    /**
     * Activity scope lets other screens of the same activity share the selected item, while the
     * giveaway view model lives and dies with this fragment.
     */
    private val liveSellingViewModel by activityViewModel<LiveSellingSharedViewModel>()
    /**
     * First resolved inside the links observer; requireContext throws if the fragment is detached
     * at that moment.
     */
    private val linkNavigator by inject<LinkNavigator> { parametersOf(requireContext()) }
    override val screenConfig: ScreenConfig =
        ScreenConfig.Default(R.string.screen_name_live_selling_detail_fragment)
    private lateinit var adapter: LiveSellingAdapter

    private companion object {
        private const val LIVE_SELLING_CAMEFROM = "live_selling_page"
    }

    private fun enableJavaScript() {
        binding.liveSellingWebView.settings.javaScriptEnabled = true
    }

    /**
     * A null html string loads an empty page, and the fixed base URL gives relative links and
     * resources in the markup an origin to resolve against.
     */
    private fun loadHtml(data: String?) {
        binding.liveSellingWebView.loadDataWithBaseURL(
            "https://www.retailer.example/",
            data.orEmpty(),
            "text/html; charset=utf-8",
            "utf-8",
            null
        )
    }

    private fun observeState() {
        LiveDataObserver.observe(
            liveSellingViewModel.getLiveSellingItem(),
            viewLifecycleOwner
        ) { data ->
            loadHtml(data.html)
            // False maps to GONE rather than INVISIBLE, so the hidden button takes no layout
            // space.
            binding.liveSellingWebViewButton.visibility = data.showWebViewButton.let {
                if (it) View.VISIBLE else View.GONE
            }
            // Forwarding the id on every emission keeps the giveaway view model tied to the item
            // currently shown.
            giveawayViewModel.setGiveawayId(data.giveawayId)
        }
    }

    private fun setupWebViewButton() {
        binding.liveSellingWebViewButton.setOnClickListener { loadGiveawayPage() }
    }

    private fun loadGiveawayPage() {
        // The resource string must parse as an integer, otherwise toInt throws
        // NumberFormatException on click.
        val pageId = getString(R.string.live_selling_giveaway_page_id).toInt()
        giveawayViewModel.loadGiveaway(pageId)
    }

    private fun setupRecyclerView() {
        // The adapter calls this method reference with the ids of a tapped product.
        adapter = LiveSellingAdapter(::navigateToProductDetails)
        binding.liveSellingRecyclerView.apply {
            // The qualified this is required because inside apply a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@HotTopicLiveSellingDetailFragment.adapter
            addItemDecoration(
                SpacingItemDecoration(
                    end = resources.getDimensionPixelSize(R.dimen.dimen_double),
                    bottom = resources.getDimensionPixelSize(R.dimen.dimen_triple)
                )
            )
        }
    }

    private fun navigateToProductDetails(productDetailIds: ProductDetailIds) {
        appNavigator.navigate(
            context = context,
            productDetailArgs = ProductDetailArgs.create(productId = productDetailIds.id, source = LIVE_SELLING_CAMEFROM)
        )
    }

    private fun observeProducts() {
        LiveDataObserver.observe(
            giveawayViewModel.getProducts(),
            viewLifecycleOwner
        ) { products ->
            adapter.submitList(products)
        }
    }

    private fun observeLoading() {
        LiveDataObserver
            .observe(
                giveawayViewModel
                    .isLoading(),
                viewLifecycleOwner
            ) { isLoading ->
                setLoading(isLoading)
            }
    }

    private fun setupBottomSheet() {
        // requireViewById throws if the layout has no view with this id.
        val bottomSheet = binding.root.requireViewById<ConstraintLayout>(R.id.live_selling_bottom_sheet)
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // The list is made visible only when fully expanded, and tracking is skipped
                    // if the shared item has no value yet.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.liveSellingRecyclerView.visibility = View.VISIBLE
                        liveSellingViewModel.getLiveSellingItem().value?.let { liveSellingItem ->
                            giveawayViewModel.trackExpanded(liveSellingItem.id)
                        }
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.liveSellingRecyclerView.visibility = View.GONE
                    }
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Maps the offset onto the arrow's rotation: 0 when collapsed gives 0°, 1 when
                // expanded gives 180°, and 0.5 halfway gives 90°.
                binding.expandIcon.rotation = 180 * slideOffset
            }
        })
        // Tapping anywhere on the sheet toggles it in addition to dragging.
        bottomSheet.setOnClickListener { toggleBottomSheet(bottomSheetBehavior, it) }
    }

    private fun toggleBottomSheet(bottomSheetBehavior: BottomSheetBehavior<*>, view: View) {
        // Dragging, settling and other states fall through, so a tap during an animation has no
        // effect.
        when (bottomSheetBehavior.state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> {}
        }
    }

    // Sweepstakes
    private fun setLoading(isLoading: Boolean) {
        // While loading, the button ignores clicks and focus so the page cannot be requested
        // twice; when loading ends the sweepstakes label is written back.
        binding.liveSellingWebViewButton.run {
            isClickable = !isLoading
            isFocusable = !isLoading
            if (isLoading) {
                showIndeterminateProgressDrawable()
            } else {
                text = context.getString(R.string.live_selling_sweepstakes)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to the fragment manager; the lifecycle owner
        // lets layout binding expressions observe the giveaway view model's LiveData.
        binding = LiveSellingDetailBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = giveawayViewModel
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // JavaScript is enabled before observeState can load HTML, and setupRecyclerView must run
        // before observeProducts because its observer reads the lateinit adapter.
        enableJavaScript()
        setupWebViewButton()
        observeState()
        setupRecyclerView()
        observeProducts()
        setupBottomSheet()
        observeLoading()
        observeLinks()
    }

    private fun observeLinks() {
        LiveDataObserver
            .observe(giveawayViewModel.getLinks(), viewLifecycleOwner) {
                // Each link emitted by the giveaway view model is opened with the current context.
                linkNavigator.navigate(requireContext(), it)
            }
    }
}
