/*
 * Builds the contact step's screen: it prefills the email from the session, checks the typed
 * address against the platform's email pattern and, once the session accepts it, goes back to the
 * step before.
 */
package com.obvador.platform.view.checkout.nativecheckout.contact.view

import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.view.checkout.nativecheckout.NativeCheckoutSession
import com.obvador.platform.view.checkout.nativecheckout.R
import com.obvador.platform.view.checkout.nativecheckout.checkout.view.CheckoutHostNavigator
import kotlinx.coroutines.launch

/** The contact step: the email that the order is confirmed to, kept on the checkout session. */
open class ContactInformationViewModel internal constructor(
    private val provider: ParameterProvider,
    private val session: NativeCheckoutSession,
    private val hostNavigator: CheckoutHostNavigator,
) : FragmentViewFactory {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val fragment = provider.get()
        val root = inflater.inflate(R.layout.fragment_contact_information, container, false)
        val email = root.requireViewById<EditText>(R.id.contact_email)
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // A failed load is ignored, and the stored email fills the field only if nothing has
            // been typed yet, since the load may answer late.
            runCatching { session.load() }.getOrNull()?.contact?.email?.let { if (email.text.isEmpty()) email.setText(it) }
        }
        root.requireViewById<View>(R.id.contact_save).setOnClickListener {
            val value = email.text.toString().trim()
            // A malformed email is refused on the field itself, and nothing is sent.
            if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                email.error = root.context.getString(R.string.native_checkout_invalid_email)
                return@setOnClickListener
            }
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                try {
                    session.setContact(value)
                    hostNavigator.back(fragment)
                } catch (e: Exception) {
                    // On a refused save the screen stays open, and the backend's message, or the
                    // failure's, shows as the field's error.
                    email.error = NativeCheckoutSession.messageOf(e)
                }
            }
        }
        return root
    }
}
