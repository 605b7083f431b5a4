/*
 * Runs the login screen. It inflates a layout resolved at runtime and seeds a ClientLoginViewModel
 * with the reset-success flag and prefilled email from the intent. It then starts the view model
 * and binds it together with the message handler. The submit button opens the forgot-password flow
 * with the email currently in the view model. Bag-merged events show a message dialog whose OK
 * button calls confirmBagMerged on the view model. The terms text gets two clickable spans that
 * open URLs from the terms repository through the Koin-injected navigator. The companion object
 * builds launch intents and holds the click and dialog handlers, each taking the activity
 * explicitly.
 */
package com.obvador.app.client.presentation.login

import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.hottopic.android.R
import com.obvador.app.client.data.repository.register.TermsAndConditionsRepository
import com.obvador.app.client.databinding.HotTopicActivityLoginBinding
import com.obvador.app.client.extension.makeClickable
import com.obvador.app.client.navigation.AppNavigator
import com.obvador.app.client.presentation.login.viewmodel.ClientLoginViewModel
import com.obvador.app.platform.presentation.login.viewmodel.LoginViewModel
import com.obvador.app.platform.presentation.system.CustomDialog
import com.obvador.app.platform.presentation.system.SystemMessageHandler
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class HotTopicLoginActivity : BaseActivity() {

    // Data Binding
    lateinit var binding: HotTopicActivityLoginBinding

    // Dependencies
    lateinit var termsAndConditionsRepository: TermsAndConditionsRepository
    lateinit var systemMessageHandler: SystemMessageHandler
    lateinit var customDialog: CustomDialog
    /**
     * Resolved lazily from Koin with this activity as the parameter, so nothing is created until
     * the first click that opens a link or navigates.
     */
    private val navigator: AppNavigator by inject { parametersOf(this) }

    // ViewModel
    lateinit var loginViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        isDataBindingEnabled = true
        super.onCreate(savedInstanceState)

        // The layout id is passed through ViewBindingFactory.resolveLayout instead of being used
        // directly.
        binding = DataBindingUtil.setContentView(this, ViewBindingFactory.resolveLayout(resources, R.layout.loginActivityLayout))
        binding.lifecycleOwner = this

        // The intent values are seeded and start is called before the view model reaches the
        // binding, so the first bound values already reflect the launch intent.
        bindViewModel()

        BindingUtils.bind(binding, HotTopicActivityLoginBinding.VIEW_MODEL, loginViewModel)
        BindingUtils.bind(binding, HotTopicActivityLoginBinding.MESSAGE_HANDLER, systemMessageHandler)
        EdgeToEdgeHelper.applyInsets(binding.root, false)

        // The submit button routes to forgot-password and passes the view model's current email,
        // which may be null.
        binding.submitButton.setOnClickListener { onSubmitClicked(this) }

        observeBagMerged()

        setupTermsText()
    }

    private fun bindViewModel() {
        (loginViewModel as? ClientLoginViewModel)?.let {
            // Becomes false when the intent has no reset-success extra.
            it.resetPasswordSuccess.value = isResetPasswordSuccess()
            // Becomes null when the intent has no prefilled email.
            it.email.value = getPreFilledEmail()
        }
        loginViewModel.start()
    }

    private fun setupTermsText() {
        // The two labels are formatted into one sentence. The same labels are looked up again
        // below so their positions in that sentence can be found.
        val termsAndPrivacy = getString(R.string.login_terms_and_privacy, getString(R.string.login_terms), getString(R.string.login_privacy_policy))
        binding.termsText.apply {
            setText(buildTermsSpannable(termsAndPrivacy, getString(R.string.login_terms), getString(R.string.login_privacy_policy)), TextView.BufferType.SPANNABLE)
            // Without LinkMovementMethod the clickable spans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun observeBagMerged() {
        disposables.add(loginViewModel.bagMergedEvents().subscribe { message ->
            showBagMergedDialog(this, message)
        })
    }

    override fun onDestroy() {
        // Clears the collection holding the bag-merged subscription before the base class tears
        // down.
        disposables.clear()
        super.onDestroy()
    }

    private fun getPreFilledEmail(): String? = intent.getStringExtra(EXTRA_PRE_FILLED_EMAIL)

    private fun isResetPasswordSuccess(): Boolean = intent.getBooleanExtra(EXTRA_RESET_PASSWORD_SUCCESS, false)

    /**
     * Only the first occurrence of each label gets a span. For example, in "By signing in you
     * agree to Terms and Privacy Policy", "Terms" starts at 27 with length 5, and "Privacy Policy"
     * starts at 37 with length 14.
     */
    private fun buildTermsSpannable(text: String, terms: String, privacy: String): Spannable = SpannableString(text).apply {
        makeClickable(indexOf(terms), terms.length, true) { openTerms(this@HotTopicLoginActivity) }
        makeClickable(indexOf(privacy), privacy.length, true) { openPrivacy(this@HotTopicLoginActivity) }
    }

    companion object {
        /**
         * Keys read by getPreFilledEmail and isResetPasswordSuccess, written by the matching
         * intent builders below.
         */
        private const val EXTRA_PRE_FILLED_EMAIL = "preFilledEmail"
        private const val EXTRA_RESET_PASSWORD_SUCCESS = "resetPasswordSuccess"

        /**
         * Creates an intent to start the [HotTopicLoginActivity].
         *
         * @param context the [Context] used to create the intent
         */
        fun createIntent(context: Context): Intent = Intent(context, HotTopicLoginActivity::class.java)

        /**
         * Creates an intent to start the [HotTopicLoginActivity] with a pre-filled email.
         *
         * @param context the [Context] used to create the intent
         * @param email the email to pre-fill, may be null
         */
        fun createIntentWithEmail(context: Context, email: String?): Intent = Intent(context, HotTopicLoginActivity::class.java).apply {
            // A null email is stored as is, and getPreFilledEmail later returns null for it.
            putExtra(EXTRA_PRE_FILLED_EMAIL, email)
        }

        fun createIntentWithResetSuccess(context: Context, success: Boolean): Intent = Intent(context, HotTopicLoginActivity::class.java).apply {
            putExtra(EXTRA_RESET_PASSWORD_SUCCESS, success)
        }

        private fun onSubmitClicked(activity: HotTopicLoginActivity) {
            activity.navigator.navigateToForgotPassword(activity.loginViewModel.email.value)
        }

        /**
         * An empty message is replaced by the bag_merged_default_message string. Pressing OK runs
         * onBagMergedOk.
         */
        private fun showBagMergedDialog(activity: HotTopicLoginActivity, message: String) {
            activity.customDialog.showMessageDialog(
                title = activity.getString(R.string.title_bag_merged),
                message = message.ifEmpty { activity.getString(R.string.bag_merged_default_message) },
                positiveText = activity.getString(R.string.action_ok),
            ) { onBagMergedOk(activity) }
        }

        private fun onBagMergedOk(activity: HotTopicLoginActivity) {
            activity.loginViewModel?.confirmBagMerged()
        }

        /**
         * Both the terms and privacy links take their URLs from the repository and open them
         * through openUrl.
         */
        private fun openTerms(activity: HotTopicLoginActivity) {
            activity.openUrl(activity.termsAndConditionsRepository.termsUrl())
        }

        private fun openPrivacy(activity: HotTopicLoginActivity) {
            activity.openUrl(activity.termsAndConditionsRepository.privacyUrl())
        }
    }

    /**
     * Hands the URL to the navigator together with this activity.
     */
    private fun openUrl(url: String) {
        navigator?.openLink(this, url)
    }
}
