/*
 * Shows the loyalty benefits screen: it inflates a data-bound layout, gives it the view model from
 * Koin and the view's lifecycle owner, then makes the layout's toolbar the activity's action bar.
 */
package com.obvador.app.client.presentation.loyalty.ui

import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.hottopic.android.R
import com.obvador.app.client.databinding.HotTopicLoyaltyBenefitsBinding
import com.obvador.app.client.presentation.loyalty.viewmodel.LoyaltyBenefitsViewModel
import com.obvador.platform.core.ui.tintActionBarIcons
import org.koin.androidx.viewmodel.ext.android.viewModel

class HotTopicLoyaltyBenefitsFragment : Fragment() {

    private val viewModel: LoyaltyBenefitsViewModel by viewModel()
    private lateinit var binding: HotTopicLoyaltyBenefitsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = HotTopicLoyaltyBenefitsBinding.inflate(inflater, container, false).apply {
            // The view's lifecycle, not the fragment's, lets bindings stop observing once the view
            // is destroyed.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@HotTopicLoyaltyBenefitsFragment.viewModel
            setupToolbar(toolbar)
        }
        return binding.root
    }

    private fun setupToolbar(toolbar: Toolbar?) {
        // The cast throws unless the host is an AppCompatActivity.
        val hostingActivity = requireActivity() as AppCompatActivity
        // Top insets are applied only when the binding has a toolbar.
        toolbar?.let { EdgeToEdgeHelper.applyTopInsets(it) }
        hostingActivity.setSupportActionBar(toolbar)
        hostingActivity.tintActionBarIcons(R.color.product_detail_toolbar_icons_tint)
        // This runs after setSupportActionBar, so the title goes on the newly installed toolbar.
        hostingActivity.supportActionBar?.title = hostingActivity.getString(R.string.loyalty_benefits_title)
    }
}
