package com.obvador.app.client.presentation.bigspin.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hottopic.android.R
import com.obvador.app.client.data.repository.register.TermsAndConditionsRepository
import com.obvador.app.client.databinding.HotTopicBigSpinBinding
import com.obvador.app.client.extension.makeClickable
import com.obvador.app.client.presentation.bigspin.viewmodel.HotTopicBigSpinViewModel
import com.obvador.app.platform.navigation.Navigator
import com.obvador.platform.core.ui.getLocale
import kotlin.math.pow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

/**
 * A class that represents a Fragment for displaying the Big Spin screen.
 */
class HotTopicBigSpinFragment : Fragment() {
    private companion object

    /** The view binding for this fragment's layout. */
    private lateinit var binding: HotTopicBigSpinBinding

    /** The Big Spin view model, shared with the hosting activity. */
    private val viewModel: HotTopicBigSpinViewModel by activityViewModel()

    /** The [Boolean] value that indicate when the wheel is spinning **/
    private var spinning: Boolean = false

    /** The navigator for this fragment, created with the current locale. */
    private val navigator: Navigator by inject { parametersOf(getLocale(requireContext())) }

    /** The register repository for this fragment. */
    private val termsRepository: TermsAndConditionsRepository by inject()

    /** Computed offset of a slice in the wheel by its position */
    private val sliceOffsets: MutableList<Int> = mutableListOf()

    /**
     * The duration of each repeat of the idle animation; it grows on every repeat.
     */
    private var rotation = 1f

    /**
     * A function that resets the rotation to its default value.
     */
    private fun resetRotation() {
        rotation = 1f
    }

    /**
     * A function that navigates to the next screen.
     */
    private fun navigateToNextScreen() {
        findNavController().navigate(BigSpinDirections.toNextScreen())
    }

    /**
     * A function that observes live data in the view model.
     * When the slices are loaded, the wheel labels are updated and the offsets computed.
     */
    private fun observeSlices() {
        // This is tied to the view lifecycle. Offsets are appended, never cleared, so each
        // emission adds more entries and the first emission's values stay at indexes 0..n-1.
        viewModel.slices.observe(viewLifecycleOwner) {
            setSliceLabels(it)
            computeSliceOffsets(it)
        }
    }

    /**
     * A function that sets the labels of the wheel's slices.
     * @param slices The list of [String] shown on the slices.
     */
    private fun setSliceLabels(slices: List<String>) {
        // The list needs at least six entries or this throws; extra entries are ignored.
        binding.firstSliceLabel.text = slices[0]
        binding.secondSliceLabel.text = slices[1]
        binding.thirdSliceLabel.text = slices[2]
        binding.fourthSliceLabel.text = slices[3]
        binding.fifthSliceLabel.text = slices[4]
        binding.sixthSliceLabel.text = slices[5]
    }

    /**
     * A function that configure the click listener for the spin button.
     * The spin only starts when the wheel is not already spinning.
     */
    private fun setupSpinClick() {
        binding.spinButton.setOnClickListener {
            // Taps during a spin are ignored. The flag is set when the wheel animation starts and
            // cleared when it ends.
            if (!spinning) {
                startSpin()
            }
        }
    }

    /**
     * A function that configures the terms and condition text, which opens
     * the terms and condition web page when clicked.
     */
    private fun setupTermsText() {
        val text = getString(R.string.big_spin_terms_and_conditions)
        val termsUrl = termsRepository.termsUrl()
        val spannable = SpannableString(text)
        // The whole text is one clickable span.
        spannable.makeClickable(0, text.length, true) {
            navigator.openWebPage(requireContext(), termsUrl)
        }
        binding.termsText.text = spannable
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     *  A function that starts the spin animation on the wheel
     *  and the idle animation on the pointer.
     */
    private fun startSpin() {
        // The wheel spin and the pointer idle animation start together. Only the wheel's end stops
        // the pointer.
        val rotateDegreeEnd = createSpinEndAnimation()
        binding.wheel.startAnimation(rotateDegreeEnd)
        val idle = createIdleAnimation()
        binding.pointer.startAnimation(idle)
    }

    /**
     *  A function that clears the pointer's idle animation.
     */
    private fun clearPointerAnimation() {
        binding.pointer.clearAnimation()
    }

    /**
     * A function that returns the increment of the idle animation's duration:
     * a fixed step while the duration is short, otherwise the receiver raised to 0.7.
     * @param duration The current duration of the idle animation.
     */
    private fun Float.computeSpeed(duration: Long): Float {
        // The receiver is the current rotation. Starting at 1, each repeat adds 5 (6, 11, …) until
        // rotation reaches 151; after that it adds 151^0.7 ≈ 33.5, and so on.
        return if (duration <= 150) {
            5F
        } else {
            pow(0.7f)
        }
    }

    /**
     * A function that computes slice offsets for rotation alignment.
     */
    private fun computeSliceOffsets(slices: List<String>) {
        // Integer division: 6 slices give arcSize 60 and offsets 330, 270, …, 30, the middle of
        // each slice counted backwards. An empty list throws on division by zero.
        val arcSize = 360 / slices.size
        slices.forEachIndexed { i, _ ->
            val offset = (slices.size - i) * arcSize - (arcSize / 2f).toInt()
            sliceOffsets.add(offset)
        }
    }

    /**
     * A function that creates the pointer's idle rotation animation.
     */
    private fun createIdleAnimation(): Animation {
        // The pointer turns 30° backwards about its centre and restarts on every repeat.
        val rotateDegree = RotateAnimation(
            360f,
            330f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateDegree.apply {
            repeatCount = RotateAnimation.INFINITE
            // This starts at 10 ms; each repeat lengthens it, so the pointer slows down.
            duration = 10L
            interpolator = DecelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(anim: Animation?) {
                    // duration here is this animation's own duration, set on the next line, so it
                    // tracks rotation.
                    rotation += rotation.computeSpeed(duration)
                    anim?.duration = rotation.toLong()
                }

                override fun onAnimationStart(anim: Animation?) {
                    resetRotation()
                }

                override fun onAnimationEnd(anim: Animation?) {}
            })
        }
        return rotateDegree
    }

    /**
     * A function that creates the animation that spins the wheel
     * and stops it at the offset of the selected slice.
     */
    private fun createSpinEndAnimation(): Animation {
        // With no selection the offset is 0. A selected index must be below the number of computed
        // offsets or this throws.
        val slices = viewModel.slices.value ?: listOf()
        val selectedPosition = viewModel.selectedSlice.value
        val offset = selectedPosition?.let { sliceOffsets[it] }?.toFloat() ?: 0f
        // Example: 6 slices and slice 0 give 4320 (12 full turns) + 330 = 4650, ending at 330°.
        val total = (slices.size * 720) + offset

        val rotateDegreeEnd = RotateAnimation(
            0F,
            total,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateDegreeEnd.apply {
            duration = 7000
            // This keeps the wheel at its final angle after the animation ends.
            fillAfter = true
            interpolator = DecelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation?) {
                    // spinning is set here, not on click, so it covers only the time the animation
                    // runs.
                    spinning = true
                    viewModel.startSpinning()
                }

                override fun onAnimationEnd(anim: Animation?) {
                    clearPointerAnimation()
                    spinning = false
                    navigateToNextScreen()
                }

                override fun onAnimationRepeat(anim: Animation?) {}
            })
        }
        return rotateDegreeEnd
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HotTopicBigSpinBinding.inflate(inflater, container, false).also {
            // The layout observes the shared view model, which needs the view lifecycle owner.
            it.viewModel = viewModel
            it.lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These run after onCreateView, so binding is initialised.
        setupSpinClick()
        setupTermsText()
        observeSlices()
    }
}
