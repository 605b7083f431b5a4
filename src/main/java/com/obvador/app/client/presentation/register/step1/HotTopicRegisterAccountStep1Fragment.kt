/*
 * Shows the first registration step. The fragment inflates a data-bound layout, binds it to the
 * step-1 view model and its consent view model, and then reacts to one-shot events from the view
 * model: it navigates forward with the collected data, toggles a loading overlay, shows error and
 * "account in use" dialogs, and announces empty fields for accessibility. Phone input is watched
 * through TextFieldBinder, which pushes the entered length and whether the number is complete into
 * the consent view model.
 */
package com.obvador.app.client.presentation.register.step1

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.obvador.app.client.databinding.HotTopicFragmentRegisterAccountStep1Binding
import com.obvador.app.client.domain.models.HotTopicRegisterAccountData
import com.obvador.app.client.extension.hideKeyboard
import com.obvador.app.client.util.TextFieldBinder
import com.obvador.app.platform.navigation.Navigator
import com.obvador.app.platform.util.DialogHelper
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.livedata.observeEvent
import com.obvador.platform.core.ui.models.ScreenConfig
import com.hottopic.android.BR
import com.hottopic.android.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * This fragment displays the register screen.
 */
class HotTopicRegisterAccountStep1Fragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so every helper that touches it must run only after the view has
     * been created.
     */
    private lateinit var binding: HotTopicFragmentRegisterAccountStep1Binding

    override val viewModel: HotTopicRegisterAccountStep1ViewModel by viewModel()

    /**
     * Resolved lazily with the host activity as a Koin parameter, so it can be used only while the
     * fragment is attached. Here it is first reached from dialog clicks.
     */
    private val navigator: Navigator by inject { createKoinParams() }

    override val screenConfig: ScreenConfig = ScreenConfig.Default(R.string.screen_name_register_account_step1_fragment)

    // region Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewBinding = DataBindingUtil.inflate<HotTopicFragmentRegisterAccountStep1Binding>(
            inflater,
            R.layout.hot_topic_fragment_register_account_step1,
            container,
            false
        )
        // Stored before setupPhoneField runs, because that method reads the phone field through
        // this binding.
        binding = viewBinding

        // Binding variable ids of the view model and the consent view model
        BindingUtils.bind(viewBinding, BR.viewModel, viewModel)

        BindingUtils.bind(viewBinding, 2, viewModel.getConsentViewModel())

        // The toolbar comes from the inflated layout, so it can be installed only once the binding
        // exists.
        setHasOptionsMenu(true)
        setupToolbar(viewBinding.root)

        setupPhoneField()

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each view-model stream is routed to exactly one UI handler. Navigation receives the
        // completed register data, and the dialogs receive a flag that their handlers do not read.
        viewModel.getRegisterDataEvent().observeEvent(this, { navigateToNextStep(it) })
        viewModel.getLoading().observeEvent(this, { setProgressVisible(it) })
        viewModel.getErrorMessage().observeEvent(this, { showErrorMessage(it) })
        viewModel.getEmptyFieldsError().observeEvent(this, { announceEmptyFields(it) })
        viewModel.getAccountInUseLogin().observeEvent(this, { showAccountInUseLoginDialog(it) })
        viewModel.getAccountInUsePhone().observeEvent(this, { showAccountInUsePhoneDialog(it) })
    }
    // endregion

    // region Navigation
    private fun navigateToNextStep(registerData: HotTopicRegisterAccountData) {
        val action = HotTopicRegisterAccountStep1FragmentDirections.actionToNextStep(registerData)
        findNavController().navigate(action)
    }

    private fun setProgressVisible(visible: Boolean) {
        if (visible) {
            binding.loadingView.visibility = View.VISIBLE
            // Closes the soft keyboard while the loading overlay is shown, so it does not sit over
            // the overlay during the request.
            activity?.hideKeyboard()
        } else {
            binding.loadingView.visibility = View.GONE
        }
    }

    private fun showErrorMessage(errorMessage: String) {
        DialogHelper.showMessage(requireContext(), R.string.title_error, errorMessage, R.string.action_ok)
    }

    private fun announceEmptyFields(enabled: Boolean) {
        // Only the spoken announcement happens here. The parameter value is not used, so any
        // emission triggers the same message.
        binding.root.announceForAccessibility(resources.getString(R.string.error_empty_fields_registration_screen))
    }
    // endregion

    // region Helper Methods
    private fun showAccountInUseLoginDialog(enabled: Boolean) {
        val message = getString(R.string.registration_account_in_use_login_message)
        showConfirmationDialog(
            R.string.registration_account_in_use_title,
            message,
            R.string.registration_account_in_use_login_button,
            R.string.action_cancel,
            object : DialogHelper.Listener {
                override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                    // nothing
                }

                // Opens login on the hosting activity, then asks the same navigator to go back
                // from it.
                override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                    navigator.openLogin(requireActivity())
                    navigateBack()
                }
            }
        )
    }

    private fun showAccountInUsePhoneDialog(enabled: Boolean) {
        val message = getString(R.string.registration_account_in_use_phone_message)
        showConfirmationDialog(
            R.string.registration_account_in_use_title,
            message,
            R.string.registration_account_in_use_phone_button,
            R.string.action_cancel,
            object : DialogHelper.Listener {
                override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                    // nothing
                }

                override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                    // The confirm button opens the dialer with a number already filled in; the
                    // user still has to place the call.
                    dialSupportNumber()
                }
            }
        )
    }

    private fun dialSupportNumber() {
        // startActivity throws ActivityNotFoundException when no app handles ACTION_DIAL. The
        // catch logs that under TAG instead of crashing the screen.
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:800-555-0100")
            startActivity(intent)
        } catch (e: Exception) {
            Log.e(TAG, "sendCallIntent: ", e)
        }
    }

    private fun navigateBack() {
        navigator.goBack(requireActivity())
    }

    private fun setupToolbar(root: View) {
        // The cast requires the host to be an AppCompatActivity, otherwise it throws
        // ClassCastException before the toolbar is set.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(root.findViewById<Toolbar>(R.id.registration_toolbar))
        ActivityHelper.setUpActionBar(activity)
    }

    private fun setupPhoneField() {
        // requireViewById throws if the layout lacks this id, so the field must exist in the
        // layout.
        val phoneEditText: EditText = binding.root.requireViewById(R.id.activity_register_phone)
        // The binder runs in the fragment's lifecycleScope. For each change it reports the current
        // digit count and whether the number is complete.
        TextFieldBinder.bindPhoneNumberInput(phoneEditText, lifecycleScope) { length: Int, complete: Boolean ->
            updateConsentState(length, complete)
        }
    }

    private fun updateConsentState(phoneNumberLength: Int, isComplete: Boolean) {
        // The length is stored in the consent view model's observable field, and completeness goes
        // through its setter. For example, three digits typed might arrive as (3, false).
        viewModel.getConsentViewModel().getPhoneNumberLength().set(phoneNumberLength)
        viewModel.getConsentViewModel().setPhoneNumberComplete(isComplete)
    }

    private fun showConfirmationDialog(
        dialogTitle: Int,
        dialogMessage: String,
        positiveButton: Int,
        negativeButton: Int,
        listener: DialogHelper.Listener
    ) {
        // Thin wrapper so both "account in use" dialogs share the same context, title, button and
        // listener layout.
        DialogHelper.showChoiceDialog(
            requireContext(),
            dialogTitle,
            dialogMessage,
            positiveButton,
            negativeButton,
            listener
        )
    }
    // endregion

    // region Koin

    private fun createKoinParams(): ParametersHolder {
        // Runs when navigator is first accessed. requireContext throws if the fragment is
        // detached, and the activity found from the context becomes the Koin parameter.
        val context = requireContext()
        val activity = ContextUtils.findActivity(context)
        return parametersOf(activity)
    }
    // endregion

    companion object {

        /**
         * Log tag used when opening the dialer fails.
         */
        private val TAG = HotTopicRegisterAccountStep1Fragment::class.java.simpleName
    }
}
