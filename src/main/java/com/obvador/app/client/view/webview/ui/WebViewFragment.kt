package com.obvador.app.client.view.webview.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A web page inside the app: the "url" argument in the client's web view (the app's user agent, its web client). */
class WebViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        HotTopicWebViewView(inflater.context, null).apply {
            arguments?.getString("url")?.let { setUp(it) }
        }
}
