/*
 * Shows a product description section whose data-binding layout is driven by a
 * DescriptionSectionViewModel, and opens the full description when the section is tapped. setUp is
 * the entry point: it keeps the description for click handling, binds the view model into the
 * layout, wires the click listener, hides the title and then hands the description to the view
 * model. The view model comes from a chain of lookups (hosting fragment, then activity, then the
 * global Koin container), and obtainViewModel creates it or reuses it in the chosen
 * ViewModelStore.
 */
package com.obvador.platform.view.product.description.ui

import com.obvador.core.ui.di.KoinParameterFactory
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.obvador.platform.component.product.detail.domain.model.ProductDescription
import com.obvador.platform.core.ui.hide
import com.obvador.platform.core.ui.isTablet
import com.obvador.platform.core.ui.makeClickable
import com.obvador.platform.core.ui.navigation.navigate
import com.obvador.platform.view.product.description.viewmodel.DescriptionSectionViewModel
import com.obvador.platform.view.product.detail.BR
import com.obvador.platform.view.product.detail.R
import com.obvador.platform.view.product.detail.ui.ProductDetailFragmentDirections
import com.obvador.platform.view.product.description.databinding.DescriptionSectionViewBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent

open class PoqDescriptionSectionView(
    context: Context,
    attrs: AttributeSet?
) : PoqDescriptionSectionBase(context, attrs) {

    /**
     * Read at click time rather than captured in the listener, so a later setUp call changes where
     * the next tap navigates.
     */
    private var description: ProductDescription? = null

    protected val binding: DescriptionSectionViewBinding =
        ViewBindingFactory.inflate(this, R.layout.poq_description_section_view) as DescriptionSectionViewBinding

    /**
     * Created on first access, which is the bindViewModel call inside setUp, so the lookup runs
     * against the view's constructor context at that moment.
     */
    protected val descriptionSectionViewModel: DescriptionSectionViewModel by lazy {
        createDescriptionSectionViewModel(context)
    }

    override fun setUp(description: ProductDescription?) {
        this.description = description

        // Touching the view model here triggers its lazy creation before setDescription below uses
        // it.
        bindViewModel()
        setupClickListener()
        hideTitle()
        descriptionSectionViewModel.setDescription(description)
    }

    private fun bindViewModel() {
        binding.setVariable(BR.viewModel, descriptionSectionViewModel)
        binding.executePendingBindings()
        binding.setIsTablet(context.isTablet())
    }

    private fun setupClickListener() {
        // The non-null assertion throws if the inflated layout lacks description_section; a repeat
        // setUp replaces the earlier listener rather than adding a second one.
        val descriptionSection = findViewById<View>(R.id.description_section)!!
        descriptionSection.makeClickable()
        descriptionSection.setOnClickListener { onDescriptionClick(descriptionSection) }
    }

    private fun hideTitle() {
        binding.root.findViewById<TextView>(R.id.description_title)?.hide()
    }

    private fun onDescriptionClick(view: View) {
        // A null description, or one without a url, makes the tap do nothing.
        val url = description?.url

        if (url != null) {
            // Navigates from the product detail destination, passing the url and the localized
            // description title as arguments.
            view.navigate(
                R.id.product_detail_destination,
                ProductDetailFragmentDirections.actionToProductDescription(
                    url,
                    view.resources.getString(R.string.description_title)
                )
            )
        }
    }

    // Looks the view model up in the hosting fragment, then in the activity,
    // and falls back to the global Koin container.
    private fun createDescriptionSectionViewModel(context: Context): DescriptionSectionViewModel {
        // A null from findFragment fails the non-null assertion, which lands in the outer catch
        // and goes straight to the activity lookup with the view's own context.
        return try {
            val fragment = ContextUtils.findFragment(context)!!
            try {
                obtainViewModel(
                    fragment.viewModelStore,
                    fragment.defaultViewModelCreationExtras,
                    fragment.getKoinScope(),
                    KoinParameterFactory.create(fragment.requireContext(), null)
                )
            } catch (e: Exception) {
                // If requireContext or the global lookup in this catch throws, the outer catch
                // runs the activity and global lookups again with the view's context.
                val fragmentContext = fragment.requireContext()
                try {
                    val activity = ContextUtils.findActivity(fragmentContext)
                    obtainViewModel(
                        activity.viewModelStore,
                        activity.defaultViewModelCreationExtras,
                        activity.getKoinScope(),
                        KoinParameterFactory.create(activity, null)
                    )
                } catch (e: Exception) {
                    // Last step for the fragment path: the instance comes from the root Koin
                    // container and is not held in any ViewModelStore.
                    KoinJavaComponent.getKoin().get<DescriptionSectionViewModel>(
                        null,
                        KoinParameterFactory.create(fragmentContext, null)
                    )
                }
            }
        } catch (e: Exception) {
            try {
                val activity = ContextUtils.findActivity(context)
                obtainViewModel(
                    activity.viewModelStore,
                    activity.defaultViewModelCreationExtras,
                    activity.getKoinScope(),
                    KoinParameterFactory.create(activity, null)
                )
            } catch (e: Exception) {
                KoinJavaComponent.getKoin().get<DescriptionSectionViewModel>(
                    null,
                    KoinParameterFactory.create(context, null)
                )
            }
        }
    }

    private fun obtainViewModel(
        store: ViewModelStore,
        extras: CreationExtras,
        scope: Scope,
        parameters: ParametersDefinition
    ): DescriptionSectionViewModel {
        // Scope and parameters are used only when the store has no DescriptionSectionViewModel
        // yet; otherwise ViewModelProvider returns the stored instance, so section views under the
        // same fragment or activity share one view model.
        val factory = KoinViewModelFactory(DescriptionSectionViewModel::class, scope, null, parameters)
        return ViewModelProvider(store, factory, extras).get(DescriptionSectionViewModel::class.java)
    }
}
