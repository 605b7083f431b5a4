/*
 * Drives the second registration screen: it inflates a data-bound layout and hands the
 * registration data from the navigation arguments to the injected view model. It then reacts to
 * the view model's live data by showing error dialogs, opening URLs, listing or confirming
 * addresses, and closing the hosting activity once the account exists. User actions flow the other
 * way: taps on the three links in the terms text and the address dialog callbacks are forwarded to
 * the view model. The view model must be injected in onAttach before onCreateView binds it. The
 * binding created in onCreateView is reused by later steps such as setupTermsText and
 * onAccountCreated.
 */
package com.obvador.app.client.presentation.register.step2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.client.databinding.RegisterAccountStep2Binding
import com.obvador.app.client.domain.models.ClientAddress
import com.obvador.app.client.extension.makeClickable
import com.obvador.app.client.presentation.addressbook.view.AddressConfirmDialog
import com.obvador.app.client.presentation.addressbook.view.AddressListDialog
import com.obvador.app.client.presentation.addressbook.view.EditAddressView
import com.obvador.app.platform.navigation.Navigator
import com.obvador.app.platform.util.DialogHelper
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.livedata.observeNonNull
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.app.platform.di.AndroidInjectors
import javax.inject.Inject
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

/**
 * It manages the interaction to register a new user
 */
class HotTopicRegisterAccountStep2Fragment : BaseFragment(), EditAddressView, KoinComponent {
    override val screenConfig: ScreenConfig =
        ScreenConfig.Default(R.string.screen_name_register_account_step2_fragment)

    /**
     * Arguments passed by the navigation component; only registrationData is read, and it is
     * copied into the view model in onViewCreated.
     */
    private val navArgs by navArgs<RegisterAccountStep2Args>()

    /**
     * Resolved from Koin lazily, on first use in openUrl, with the activity found from the
     * fragment's context as its parameter, so the fragment must be attached by then.
     */
    private val navigator by inject<Navigator> { parametersOf(ContextUtils.findActivity(requireContext())) }

    /**
     * Filled in by AndroidInjectors in onAttach; because it is lateinit, reading it before that
     * injection has succeeded throws.
     */
    @Inject
    override lateinit var viewModel: RegisterAccountStep2ViewModel

    /**
     * Set in onCreateView; the private methods that use it assume the view has already been
     * created.
     */
    private lateinit var binding: RegisterAccountStep2Binding

    /**
     * Lifecycle method that initialize the setup and UI components and creates the view
     *
     * @param inflater LayoutInflater to inflate the view
     * @param container ViewGroup where will be placed the fragment view
     * @param savedInstanceState Bundle with the previous state of the fragment
     * @return the root view of the fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.hot_topic_fragment_register_account_step2,
            container,
            false
        )
        // Using the view lifecycle owner makes LiveData bound in the layout stop updating when the
        // view is destroyed, even while the fragment object lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        BindingUtils.bind(binding, BR.viewModel, viewModel)
        // Applies the bound values at once, so the views hold view model state before the toolbar
        // is set up and the root is returned.
        binding.executePendingBindings()
        setHasOptionsMenu(true)

        setupToolbar(binding.root)

        return binding.root
    }

    /**
     * Callback from the address list dialog, which receives this fragment as its listener in
     * showAddressList.
     */
    override fun onAddressSelected(address: ClientAddress) {
        viewModel.onAddressSelected(address)
    }

    /**
     * Callback from the address dialogs, which receive this fragment as their listener.
     */
    override fun onBack() {
        viewModel.onBackPressed()
    }

    /**
     * Lifecycle method that provides logic for initialized other aspects of the fragment.
     *
     * @param view View returned by  [onCreateView].
     * @param savedInstanceState Bundle with the previous state of the fragment
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The args are set before the observers below are registered, so any value the view model
        // emits can already use the registration data.
        viewModel.args = navArgs.registrationData
        setupTermsText()
        // Each observer is tied to viewLifecycleOwner through observeNonNull, so handlers run only
        // while the view exists and only for non-null values.
        viewModel.errorMessage.observeNonNull(viewLifecycleOwner, ::showError)
        viewModel.urlEvent.observeNonNull(viewLifecycleOwner, ::openUrl)
        viewModel.accountCreated.observeNonNull(viewLifecycleOwner, ::onAccountCreated)
        viewModel.addresses.observeNonNull(viewLifecycleOwner, ::showAddressList)
        viewModel.loyaltyDialog.observeNonNull(viewLifecycleOwner, ::showLoyaltyDialog)
    }

    /**
     * Method that is called when fragment is attached to its context
     *
     * @param context context to use
     */
    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach; any exception is caught and discarded, which
        // leaves viewModel uninitialised.
        try {
            AndroidInjectors.inject(this)
        } catch (ex: Exception) {
            // Injection failures are ignored
        }

        super.onAttach(context)
    }

    /**
     * Method that is called when a reload action is required
     *
     */
    override fun onReload() {
        viewModel.reload()
    }

    private fun showError(errorMessage: String) {
        showErrorDialog(errorMessage)
    }

    private fun openUrl(url: String) {
        navigator.openWebUrl(activity, url)
    }

    /**
     * The created flag is not read: any emitted value announces success for accessibility, returns
     * RESULT_OK to whoever started the activity, and finishes it.
     */
    private fun onAccountCreated(created: Boolean) {
        val activity = requireActivity()

        binding.root.announceForAccessibility(
            activity.resources.getString(R.string.title_account_created_successfully)
        )

        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    private fun showAddressList(addresses: List<ClientAddress>) {
        // The list is copied into an ArrayList for newInstance, and the dialog is shown in the
        // child fragment manager under an empty tag, so it belongs to this fragment.
        AddressListDialog.newInstance(ArrayList(addresses), this).show(
            childFragmentManager,
            ""
        )
    }

    /**
     * The confirm dialog text is the current value of loyaltyTerms, cast to String; a false value
     * shows nothing.
     */
    private fun showLoyaltyDialog(show: Boolean) {
        if (show) {
            // Instantiate the dialog box
            AddressConfirmDialog.newInstance(viewModel.loyaltyTerms.value as String, this).show(
                childFragmentManager,
                ""
            )
        }
    }

    private fun setupToolbar(root: View) {
        val toolbar = root.findViewById<Toolbar>(R.id.registration_toolbar)
        // The cast requires the host to be an AppCompatActivity; the layout's toolbar becomes the
        // support action bar before ActivityHelper configures it.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        ActivityHelper.setUpActionBar(activity)
    }

    private fun setupTermsText() {
        val loyaltyTermsText = getString(R.string.loyalty_terms_and_conditions)
        val termsText = getString(R.string.terms_and_conditions)
        val privacyText = getString(R.string.privacy_policy)

        // The three link labels are formatted into one sentence so that buildClickableText can
        // find each label inside it.
        val completeText = getString(R.string.register_step_2_terms_text, loyaltyTermsText, termsText, privacyText)

        val clickableText = buildClickableText(completeText, loyaltyTermsText, termsText, privacyText)
        binding.termsText.setText(clickableText, TextView.BufferType.SPANNABLE)
        // LinkMovementMethod passes taps on to the clickable spans; without it the links would not
        // respond.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showErrorDialog(message: String) {
        DialogHelper.showMessage(requireContext(), R.string.title_error, message, R.string.action_ok)
    }

    /**
     * Each span is placed at the first occurrence of its label in the full text and covers the
     * label's length. For example, a label of length 5 found at index 10 gets a span over indices
     * 10 to 14.
     */
    private fun buildClickableText(fullText: String, loyaltyTermsText: String, termsText: String, privacyText: String): Spannable {
        val clickable = SpannableString(fullText)
        val loyaltyTerms = clickable.indexOf(loyaltyTermsText)
        val terms = clickable.indexOf(termsText)
        val privacy = clickable.indexOf(privacyText)

        clickable.makeClickable(loyaltyTerms, loyaltyTermsText.length, true) {
            onLoyaltyClick()
        }

        clickable.makeClickable(terms, termsText.length, true) {
            onTermsClick()
        }

        clickable.makeClickable(privacy, privacyText.length, true) {
            onPrivacyClick()
        }

        return clickable
    }

    private fun onTermsClick() {
        viewModel.onTermsClicked()
    }

    private fun onPrivacyClick() {
        viewModel.onPrivacyClicked()
    }

    private fun onLoyaltyClick() {
        viewModel.onLoyaltyClicked()
    }
}
