/*
 * Collects a product review from a form and sends it to a view model shared with the hosting
 * activity, then redraws itself from that view model's state stream. The binding is created in
 * onCreateView and used by the listeners and the collector set up in onViewCreated, so those steps
 * must run in that order. Each state emission recolors the rating bar, toggles the submit button's
 * loading look, shows any error once, and on success leaves the screen. After an error or a
 * success is shown, the fragment asks the view model to clear it.
 */
package com.obvador.app.client.view.product.writereview.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.hottopic.android.R
import com.obvador.app.client.databinding.FragmentWriteReviewBinding
import com.obvador.app.client.view.product.writereview.viewmodel.WriteReviewViewModel
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.platform.core.ui.showLoading
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import kotlinx.coroutines.launch

class WriteReviewFragment : Fragment() {

    private lateinit var binding: FragmentWriteReviewBinding

    /**
     * Koin scopes this instance to the hosting activity, so fragments in that activity get the
     * same view model.
     */
    private val viewModel: WriteReviewViewModel by activityViewModel()

    private val args: ReviewArgs by navArgs()

    /**
     * Resolved from Koin on first use, which is the first error shown.
     */
    private val snackbarHelper: CustomSnackBar by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This runs before inflation because it only touches the activity's action bar; the cast
        // throws if the host is not an AppCompatActivity.
        setupToolbar()

        binding = FragmentWriteReviewBinding.inflate(inflater, container, false).apply {
            viewModel = this@WriteReviewFragment.viewModel
            // Uses the view's lifecycle, not the fragment's, so bound observers stop when the view
            // is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindSubmitClick()
        bindCancelClick()
        observeReviewState()
    }

    private fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        activity.supportActionBar?.title = activity.getString(R.string.write_review_toolbar_title)
    }

    private fun bindSubmitClick() {
        // Every field is read when the button is clicked, and empty inputs are sent as empty
        // strings. The fragment does no validation itself and only reflects isValid from the
        // state.
        binding.submitButton.setOnClickListener {
            val productId = args.productId
            val rating = binding.ratingBar.rating
            val title = binding.titleInput.text.toString()
            val body = binding.bodyInput.text.toString()
            val isSiteRecommended = binding.recommendCheckBox.isChecked
            val isAnonymous = binding.anonymousCheckBox.isChecked
            val fitValue = binding.slider.value
            val nickname = binding.nicknameInput.text.toString()
            val email = binding.emailInput.text.toString()

            viewModel.submit(
                productId,
                rating,
                title,
                body,
                isSiteRecommended,
                isAnonymous,
                fitValue,
                nickname,
                email,
            )
        }
    }

    private fun bindCancelClick() {
        binding.cancelButton.setOnClickListener {
            findNavController().navigate(WriteReviewFragmentDirections.actionCancel())
        }
    }

    private fun observeReviewState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view goes below STARTED and begins again on
            // restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.reviewState().collect { reviewState ->
                    val textColor = when (reviewState.isValid) {
                        true -> R.color.black
                        else -> R.color.color_systemRed_base
                    }

                    val tintColor = ContextCompat.getColor(
                        requireContext(),
                        textColor,
                    )

                    binding.ratingBar.progressBackgroundTintList = ColorStateList.valueOf(
                        tintColor,
                    )

                    updateLoadingState(reviewState.isLoading)
                    showError(reviewState.error)
                    handleSubmitResult(reviewState.isSuccess)
                }
            }
        }
    }

    /**
     * Turning off clicks and focus while loading keeps the user from submitting twice. When
     * loading ends, the label is set back to the submit text.
     */
    private fun updateLoadingState(isLoading: Boolean) {
        binding.submitButton.apply {
            isClickable = !isLoading
            isFocusable = !isLoading
            if (isLoading) {
                showLoading(this)
            } else {
                text = context.getString(R.string.write_review_submit)
            }
        }
    }

    private fun showError(errorMessage: String?) {
        // A null message means there is no error to show.
        errorMessage ?: return
        snackbarHelper.show(binding.root, errorMessage, Toast.LENGTH_SHORT)
        viewModel.clearError()
    }

    private fun handleSubmitResult(isSuccess: Boolean) {
        // Only a true flag acts. The flag is cleared right after the toast.
        if (!isSuccess) return
        Toast.makeText(requireContext(), R.string.write_review_success, Toast.LENGTH_LONG).show()
        viewModel.clearSuccess()
        // popBackStack returns false when there is nothing to pop, and then the whole activity is
        // finished instead.
        if (!findNavController().popBackStack()) {
            requireActivity().finish()
        }
    }
}
