package com.obvador.platform.core.ui

import android.graphics.Color
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.hottopic.android.R
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeController
import com.obvador.app.platform.di.AndroidInjectors
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.view.content.links.navigator.LinkNavigator
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

/**
 * Base of the platform's activities: drawn edge to edge, with one back handling hook,
 * [handleBackPressed], that closes the screen unless a subclass goes back within it.
 */
open class BaseActivity : AppCompatActivity() {

    private val edgeToEdge: EdgeToEdgeController by inject()

    /** Set before onCreate by screens whose @Inject members Dagger-Android fills when created. */
    protected var injectOnCreate = false

    /** Fills the screen's @Inject members from its registered injector (again, when already filled). */
    protected fun performInjection() = AndroidInjectors.inject(this)

    /** Set before onCreate by screens whose layout is data-bound (they set their own content). */
    var isDataBindingEnabled = false

    /** Set before onCreate by the sign-in screens themselves. */
    var isLoginScreen = false

    /** Set before onCreate by screens that set up their own layout. */
    @JvmField
    protected var hasCustomLayout = false

    /** Subscriptions that live as long as the screen; cleared in onDestroy. */
    @JvmField
    val disposables = CompositeDisposable()

    fun getEdgeToEdgeController(): EdgeToEdgeController = edgeToEdge

    /**
     * Runs before the window is set up; transparent bars unless a subclass styles them. A screen whose theme gives it
     * a window action bar stays within the bars, so that its content lies below the action bar.
     */
    protected open fun setupEdgeToEdge() {
        val attrs = obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.windowActionBar))
        val hasWindowActionBar = attrs.getBoolean(0, false)
        attrs.recycle()
        if (hasWindowActionBar) return
        edgeToEdge.enable(
            this,
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Screens with lateinit dependencies get them from their registered injector, if any.
        if (injectOnCreate) AndroidInjection.inject(this) else AndroidInjectors.inject(this)
        setupEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Added now, before the fragments' callbacks (added when they start), so those run first. While the hook
        // runs, back that it passes on (super.onBackPressed) goes past it to the default handling.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = false
                try { handleBackPressed() } finally { isEnabled = true }
            }
        })
    }

    /** Adds the cart action (item [cartItemId]) to the screen's options [menu]; it opens the bag. */
    fun initCartMenu(menu: Menu, @IdRes cartItemId: Int) {
        menu.add(Menu.NONE, cartItemId, Menu.NONE, com.hottopic.android.R.string.cart_title)
            .setIcon(com.hottopic.android.R.drawable.ic_cart_white)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            .setOnMenuItemClickListener {
                LinkNavigator().navigate(this, LinkModel.DeepLink("hottopic://cart"))
                true
            }
            .also { showIconAndTitle(menu, it) }
    }

    /** Shows the options [menu]'s item [itemId], when it has one, as an action in the toolbar. */
    fun setUpMenuItem(menu: Menu, @IdRes itemId: Int) {
        menu.findItem(itemId)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    /** Adds the items of the menu resource [menuRes] to the screen's options [menu]. */
    fun setupMenu(menu: Menu, @MenuRes menuRes: Int) {
        menuInflater.inflate(menuRes, menu)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /** Set before onCreate by screens shown as a modal (closed, not gone back from). */
    @JvmField
    protected var isModal = false

    /** Whether the action bar shows the up arrow. */
    protected open fun hasHomeAsUp(): Boolean = true

    /** The screen's action bar shows its title and, when [hasHomeAsUp], an up arrow that goes back. */
    protected open fun setupActionBar(actionBar: ActionBar) {
        actionBar.setDisplayShowTitleEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(hasHomeAsUp())
    }

    /** Hook for a subclass's own views, run after the common screen setup. */
    protected open fun setupCommonViews() {}

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private var toolbarSubtitle: CharSequence? = null

    fun setToolbarTitle(title: CharSequence?) {
        setTitle(title)
        supportActionBar?.title = title
    }

    fun setToolbarSubtitle(subtitle: CharSequence?) {
        toolbarSubtitle = subtitle
        supportActionBar?.subtitle = subtitle
    }

    /** Labels the form's send button (`address_save` in the form layouts). */
    fun setButtonLabel(label: CharSequence?) {
        findViewById<TextView>(R.id.address_save)?.text = label
    }

    /** Sets up the form's input fields: a phone number field formats the number as it is typed. */
    fun setupFields() {
        findViewById<EditText>(R.id.activity_register_phone)
            ?.addTextChangedListener(PhoneNumberFormattingTextWatcher("US"))
    }

    /** The layout's toolbar becomes the action bar, with the screen's title and subtitle. */
    protected fun setUpToolbar() {
        ActivityHelper.setUpActionBar(this)
        supportActionBar?.title = title
        supportActionBar?.subtitle = toolbarSubtitle
    }

    /** Closes the screen. */
    open fun closeScreen() = finish()

    /** Back was pressed and nothing inside the screen took it: the screen closes. */
    open fun handleBackPressed() {
        finish()
    }
}
