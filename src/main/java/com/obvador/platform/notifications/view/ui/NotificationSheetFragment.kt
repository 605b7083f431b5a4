/*
 * Bottom sheet that explains notifications; its allow button hands over to NotificationsManager,
 * which asks the system.
 */
package com.obvador.platform.notifications.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hottopic.android.R
import com.obvador.platform.notifications.NotificationsManager
import org.koin.android.ext.android.inject

/** Tells why the app would like to notify; "allow" asks the system, "not now" closes. */
class NotificationSheetFragment : BottomSheetDialogFragment() {
    /**
     * Should be the same manager that the hosting activity registered with, since askSystem looks
     * up that activity's launcher.
     */
    private val notificationsManager: NotificationsManager by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notification_sheet, container, false).apply {
            // The layout must contain both button ids; otherwise the !! throws.
            findViewById<View>(R.id.notification_sheet_allow)!!.setOnClickListener {
                // Has no effect below Android 13 or when the activity never registered; the sheet
                // closes either way.
                notificationsManager.askSystem(requireActivity())
                dismiss()
            }
            findViewById<View>(R.id.notification_sheet_not_now)!!.setOnClickListener { dismiss() }
        }
}
