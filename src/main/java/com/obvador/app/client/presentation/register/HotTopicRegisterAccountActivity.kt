/*
 * An activity that runs account registration as a navigation graph inside a NavHostFragment.
 * Because it implements HasAndroidInjector, Dagger can inject its fragments through the injected
 * DispatchingAndroidInjector. onCreate inflates the layout first, then sets the graph on the
 * host's controller.
 */
package com.obvador.app.client.presentation.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.hottopic.android.R
import com.obvador.platform.core.ui.BaseActivity
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class HotTopicRegisterAccountActivity : BaseActivity(), HasAndroidInjector {

    /**
     * Set by Dagger field injection and null until then. androidInjector() returns it unchanged.
     */
    @Inject
    @JvmField
    var androidInjector: DispatchingAndroidInjector<Any>? = null

    override fun androidInjector(): DispatchingAndroidInjector<Any>? {
        return androidInjector
    }

    /**
     * [NavController].
     */
    private val navController by lazy { findNavController(R.id.my_nav_host_fragment) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hot_topic_activity_register_account)
        // This must follow setContentView, because the lazy findNavController looks up the host
        // fragment in the inflated layout. Setting the graph here starts at its start destination.
        navController.setGraph(R.navigation.hot_topic_register_account_nav_graph)
    }

    /**
     * Util class to create intents
     */
    companion object IntentFactory {

        /**
         * Create the intent to open [HotTopicRegisterAccountActivity]
         * @param context Context
         * @return Intent
         */
        fun createIntent(context: Context?): Intent {
            return Intent(context, HotTopicRegisterAccountActivity::class.java)
        }
    }

    /**
     * Returning true keeps the options menu enabled even though nothing is inflated into it.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // No menu items are inflated.
        return true
    }
}
