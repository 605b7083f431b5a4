/*
 * Runs the password-reset screen. It inflates a data-bound layout, hands the view model and the
 * message handler to the binding, and subscribes to the view model's reset-success events. If the
 * launch intent carries an email, it seeds the view model with it. Each success event shows a
 * confirm dialog that quotes the email, and confirming hides the keyboard and finishes the
 * activity. Because these fields are lateinit, the view model, message handler and dialog fields
 * must already be assigned when onCreate reaches the binding and subscription steps, or the access
 * throws.
 */
package com.obvador.app.client.presentation.forgotpassword

import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.hottopic.android.R
import com.obvador.app.client.databinding.HotTopicActivityLoginBinding
import com.obvador.app.client.databinding.HotTopicActivityForgotPasswordBinding
import com.obvador.app.client.presentation.forgotpassword.viewmodel.ForgotPasswordViewModel
import com.obvador.app.platform.presentation.system.CustomDialog
import com.obvador.app.platform.presentation.system.SystemMessageHandler
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BindingUtils

class HotTopicForgotPasswordActivity : BaseActivity() {

    // Layout
    lateinit var binding: HotTopicActivityForgotPasswordBinding

    // Dependencies
    lateinit var forgotPasswordViewModel: ForgotPasswordViewModel
    lateinit var systemMessageHandler: SystemMessageHandler
    lateinit var customDialog: CustomDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already true while the base class's onCreate
        // runs.
        isDataBindingEnabled = true
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.hot_topic_activity_forgot_password)
        // Makes the activity the lifecycle owner, so LiveData-backed binding expressions refresh
        // while the activity is active.
        binding.lifecycleOwner = this
        BindingUtils.bind(binding, HotTopicActivityLoginBinding.VIEW_MODEL, forgotPasswordViewModel)
        BindingUtils.bind(binding, HotTopicActivityLoginBinding.MESSAGE_HANDLER, systemMessageHandler)
        EdgeToEdgeHelper.applyInsets(binding.root, false)

        // The subscription is made before the email prefill, and it is kept in the inherited
        // disposables collection.
        observeResetSuccess()

        // Pre-fill email if one was passed in
        intent.getStringExtra(EXTRA_EMAIL)?.let { forgotPasswordViewModel.prefillEmail(it) }
    }

    private fun observeResetSuccess() {
        disposables.add(
            forgotPasswordViewModel.resetSuccessEvents().subscribe { email ->
                showResetDialog(this, email)
            }
        )
    }

    companion object {
        /**
         * Key written by createIntentWithEmail and read in onCreate. An intent from createIntent
         * has no such extra, so getStringExtra returns null and the prefill is skipped.
         */
        private const val EXTRA_EMAIL = "email"

        fun createIntent(context: Context): Intent {
            return Intent(context, HotTopicForgotPasswordActivity::class.java)
        }

        /**
         * Creates an intent to start the [HotTopicForgotPasswordActivity] with a pre-filled email.
         *
         * @param context the [Context] used to create the intent
         * @param email the email to pre-fill
         */
        fun createIntentWithEmail(context: Context, email: String): Intent {
            return Intent(context, HotTopicForgotPasswordActivity::class.java).apply {
                putExtra(EXTRA_EMAIL, email)
            }
        }

        /**
         * Companion functions have no activity instance, so the activity is passed in. Only
         * onConfirm gets a handler here; the cancel button is given just its label.
         */
        private fun showResetDialog(activity: HotTopicForgotPasswordActivity, email: String) {
            activity.customDialog.showConfirmDialog(
                title = activity.getString(R.string.dialog_reset_password_title),
                message = activity.getString(R.string.dialog_reset_password_text, email),
                confirmText = activity.getString(R.string.action_sign_in),
                cancelText = activity.getString(R.string.action_cancel),
                onConfirm = { closeScreen(activity) },
            )
        }

        private fun closeScreen(activity: HotTopicForgotPasswordActivity) {
            // The keyboard is hidden while the activity's window still exists, then finish returns
            // to whichever screen launched this one.
            ActivityHelper.hideKeyboard(activity)
            activity.finish()
        }
    }
}
