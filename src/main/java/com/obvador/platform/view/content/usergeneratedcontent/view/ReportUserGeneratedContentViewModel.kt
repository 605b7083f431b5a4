/*
 * Builds the report form and handles sending it. The send button validates the trimmed email and
 * reason first. It then reports through the repository on the host fragment's view lifecycle
 * scope, tracks the report, confirms it with a toast and navigates up. The host fragment comes
 * from the ParameterProvider at tap time and must carry a string "id" argument.
 */
package com.obvador.platform.view.content.usergeneratedcontent.view

import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.hottopic.android.R
import com.obvador.platform.component.usergeneratedcontent.data.repository.UserGeneratedContentRepository
import com.obvador.platform.component.usergeneratedcontent.domain.analytics.UserGeneratedContentTracker
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import kotlinx.coroutines.launch

/**
 * The report screen of a user generated content item: the customer's email and why; a report
 * without a valid email or a reason is refused, a sent one closes the screen.
 */
open class ReportUserGeneratedContentViewModel(
    private val provider: ParameterProvider,
    private val repository: UserGeneratedContentRepository,
    private val tracker: UserGeneratedContentTracker
) : FragmentViewFactory {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.report_user_generated_content, container, false)
        // The layout must contain all four views; a missing one throws a NullPointerException
        // while the view is built.
        val email = view.findViewById<EditText>(R.id.report_user_generated_content_email)!!
        val reason = view.findViewById<EditText>(R.id.report_user_generated_content_text)!!
        val message = view.findViewById<TextView>(R.id.report_user_generated_content_message)!!
        val send = view.findViewById<View>(R.id.report_user_generated_content_send)!!
        send.setOnClickListener {
            // A refused form only shows the message, and nothing is sent.
            val error = validate(email.text.toString().trim(), reason.text.toString().trim())
            if (error != null) {
                message.setText(error)
                return@setOnClickListener
            }
            // Disabled while the request runs, so repeated taps cannot send twice; it is enabled
            // again only after a failure.
            send.isEnabled = false
            val host = provider.get()
            // Read at tap time; a missing argument throws here, before any request is made.
            val id = host.requireArguments().getString("id")!!
            // The scope is tied to the fragment's view, so leaving the screen cancels the request.
            host.viewLifecycleOwner.lifecycleScope.launch {
                try {
                    repository.report(id, email.text.toString().trim(), reason.text.toString().trim())
                    // Tracking, the toast and navigation run only after the repository call
                    // returns without throwing.
                    tracker.onItemReported(id)
                    Toast.makeText(view.context, R.string.report_user_generated_content_sent, Toast.LENGTH_SHORT).show()
                    host.findNavController().navigateUp()
                } catch (e: Exception) {
                    // Any exception in the block above shows the failure message and lets the user
                    // try again.
                    message.setText(R.string.report_user_generated_content_failed)
                    send.isEnabled = true
                }
            }
        }
        return view
    }

    /** The message that refuses the report, or null for a report that can be sent. */
    fun validate(email: String, text: String): Int? = when {
        // The email is checked first, so a form with both a bad email and an empty reason shows
        // only the email message.
        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> R.string.report_user_generated_content_invalid_email
        // isBlank also refuses a reason made only of whitespace, even from a caller that does not
        // trim.
        text.isBlank() -> R.string.report_user_generated_content_missing_text
        else -> null
    }
}
