/*
 * Shows the big spin result screen. Its layout is bound to the activity-scoped
 * HotTopicBigSpinViewModel shared with the mediator screen. Two texts are styled from string
 * resources after the view exists. In the info text one word is colored and bolded. In the terms
 * text one word becomes clickable and opens, through the Navigator, a page whose id comes from an
 * integer resource.
 */
package com.obvador.app.client.presentation.bigspin.ui

import com.obvador.platform.core.ui.ContextUtils
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.hottopic.android.R
import com.obvador.app.client.databinding.HotTopicBigSpinResultBinding
import com.obvador.app.client.extension.setBold
import com.obvador.app.client.extension.makeClickable
import com.obvador.app.client.extension.setForegroundColor
import com.obvador.app.client.presentation.bigspin.viewmodel.HotTopicBigSpinViewModel
import com.obvador.app.platform.navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

class HotTopicBigSpinResultFragment : Fragment() {
    /**
     * Set in onCreateView, which runs before onViewCreated, so both bind methods can use it.
     */
    private lateinit var binding: HotTopicBigSpinResultBinding
    private val navigator: Navigator by inject { parametersOf(ContextUtils.findActivity(requireContext())) }
    private val viewModel: HotTopicBigSpinViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return HotTopicBigSpinResultBinding.inflate(inflater, container, false).also {
            it.viewModel = viewModel
            it.lifecycleOwner = viewLifecycleOwner
            binding = it
        }.root
    }

    @Suppress("UnsafeCallOnNullableType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindInfoText()
        bindTermsText()
    }

    private fun bindInfoText() {
        // The highlighted word is a separate resource that is found inside the full sentence at
        // runtime, so each translation must keep it as an exact substring.
        val overallText = getString(R.string.big_spin_result_info)
        val hintText = getString(R.string.big_spin_result_info_colored_word)
        val info = createInfoSpan(overallText, hintText)
        binding.infoText.text = info
    }

    private fun bindTermsText() {
        val overallText = getString(R.string.big_spin_result_terms_and_conditions)
        val hintText = getString(R.string.big_spin_result_terms_underlined_word)
        val terms = createTermsSpan(overallText, hintText)
        binding.termsText.text = terms
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable span.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun createInfoSpan(overallText: String, hintText: String): SpannableString {
        val info = SpannableString(overallText)
        // indexOf gives the first occurrence, so for "Spin and win" with "win" the span starts at
        // 9 with length 3.
        val wordIndex = overallText.indexOf(hintText)
        val wordLength = hintText.length
        val color = ContextCompat.getColor(requireContext(), R.color.big_spin_info_span)
        info.setForegroundColor(color, wordIndex, wordLength)
        info.setBold(wordIndex, wordLength)

        return info
    }

    private fun createTermsSpan(overallText: String, hintText: String): SpannableString {
        val terms = SpannableString(overallText)
        val wordIndex = overallText.indexOf(hintText)
        val wordLength = hintText.length
        // The page id is read from resources each time the span is tapped, so the fragment must
        // still be attached at that moment.
        val showTerms = {
            val pageId = resources.getInteger(R.integer.big_spin_result_terms_page_id)
            navigator.openPage(pageId, "")
        }

        terms.makeClickable(wordIndex, wordLength, true, showTerms)

        return terms
    }
}
