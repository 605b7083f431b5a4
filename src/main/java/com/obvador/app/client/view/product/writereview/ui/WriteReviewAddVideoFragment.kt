/*
 * Collects a video link and caption for a review and pushes every edit into a WriteReviewViewModel
 * shared with the host activity. onCreateView sets the action bar title and inflates the data
 * binding. onViewCreated then attaches the listeners, which need the binding that onCreateView has
 * already assigned. The back button navigates up in the navigation graph.
 */
package com.obvador.app.client.view.product.writereview.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hottopic.android.R
import com.obvador.app.client.databinding.WriteReviewAddVideoFragmentBinding
import com.obvador.app.client.view.product.writereview.viewmodel.WriteReviewViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WriteReviewAddVideoFragment : Fragment() {

    /**
     * Scoped to the activity through ownerProducer, so other fragments using the same owner get
     * the same instance, and the entered values outlive this fragment's view.
     */
    private val viewModel: WriteReviewViewModel by viewModel<WriteReviewViewModel>(ownerProducer = { requireActivity() })
    /**
     * Assigned in onCreateView, and reading it before then throws.
     */
    private lateinit var binding: WriteReviewAddVideoFragmentBinding

    private fun fragmentViewModel(): WriteReviewViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        setupActionBarTitle()
        binding = WriteReviewAddVideoFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = fragmentViewModel()
        // Ties the binding's observation to the view's lifecycle, which can end before the
        // fragment's own lifecycle does.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindClickListeners()
        bindTextWatchers()
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener { onBackClicked(it) }
    }

    private fun bindTextWatchers() {
        binding.videoLinkInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Sends the whole current text after each change, so the view model always holds
                // the latest full value.
                fragmentViewModel().updateVideoLink(editable.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit

        })

        binding.videoCaptionInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                fragmentViewModel().updateVideoCaption(editable.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit

        })
    }

    private fun setupActionBarTitle() {
        (requireActivity() as AppCompatActivity).let {
            it.supportActionBar?.title = it.getString(R.string.add_video_fragment_title)
        }
    }

    private fun onBackClicked(v: View) {
        // Leaves this screen, and the values typed so far stay in the activity-scoped view model.
        findNavController().navigateUp()
    }
}
