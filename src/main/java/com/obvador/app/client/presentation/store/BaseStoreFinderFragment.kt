package com.obvador.app.client.presentation.store

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.hottopic.android.R
import com.obvador.app.platform.domain.permission.models.PermissionResult
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.livedata.Event
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * Base of the store finder screens: asks for the location (stores near it first), searches by the
 * zip code typed in the screen's search field, and shows failed searches' messages.
 */
abstract class BaseStoreFinderFragment : BaseFragment() {

    override val viewModel: StoreFinderViewModel by koinViewModel()

    /** The customer's last known location, null while unknown. */
    protected var currentLocation: Location? = null

    abstract val errorObserver: Observer<Unit>

    protected val eventsObserver get() = Observer<Event<String>> { event ->
        event.getContentIfNotHandled()?.takeIf { it.isNotEmpty() }?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
    }

    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        viewModel.permissionStatus.value = if (granted) PermissionResult.Granted else PermissionResult.Denied
        if (granted) readLocation()
    }

    /** Asks for the location permission unless given; with it, the last known location is read. */
    protected fun setupOnCreate() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            readLocation()
        } else {
            permissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /** The search field searches the zip code typed when the keyboard's search key is pressed. */
    protected fun setupBaseViews() {
        val search = requireView().requireViewById<EditText>(R.id.search_edit_text)
        search.setOnEditorActionListener { field, actionId, _ ->
            val query = field.text.toString()
            if (actionId != EditorInfo.IME_ACTION_SEARCH || query.isBlank()) return@setOnEditorActionListener false
            viewModel.searchStoresByQuery(query)
            true
        }
    }

    abstract fun onViewReady(view: View, savedInstanceState: Bundle?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(view, savedInstanceState)
    }

    open fun onLocationChanged(newLocation: Location) {
        currentLocation = newLocation
        viewModel.location.value = newLocation
    }

    @SuppressLint("MissingPermission")
    private fun readLocation() {
        val manager = ContextCompat.getSystemService(requireContext(), LocationManager::class.java) ?: return
        manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }?.let { onLocationChanged(it) }
    }
}
