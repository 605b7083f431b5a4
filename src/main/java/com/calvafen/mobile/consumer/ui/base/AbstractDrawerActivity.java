/*
 * Builds the shared navigation-drawer shell that subclasses get by calling setContentLayout
 * instead of setContentView. When MobileConfig enables the hamburger menu, the subclass layout is
 * placed inside root_drawer_layout, except for MainActivity, which inflates its own layout
 * directly. The drawer is then set up. Without the hamburger menu, the layout is used as is and
 * any drawer in it is locked closed. The isMenuRight flag moves the drawer to the end edge, hides
 * the title and up button, and shows a hamburger_end menu item that opens and closes it. The left
 * drawer is driven instead by an ActionBarDrawerToggle. Drawer contents are rebuilt through
 * NavigationDrawerBuilder at setup and on each resume.
 */
package com.calvafen.mobile.consumer.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.navigation.NavigationDrawerBuilder;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;

public abstract class AbstractDrawerActivity extends AbstractStyledActivity {

    /**
     * The cached config is refreshed in both setContentLayout and onResume.
     */
    private MobileConfig mobileConfig = null;
    private DrawerLayout drawerLayout;
    /**
     * Stays false until setContentLayout reads it from config, so a menu built before then shows
     * no end hamburger item.
     */
    private boolean rightDrawerEnabled = false;
    /**
     * Remains null when there is no hamburger menu, so every use checks for null first.
     */
    private ActionBarDrawerToggle drawerToggle;

    protected void setContentLayout(int layoutResID) {
        mobileConfig = this.getMobileConfig();
        rightDrawerEnabled = getMobileConfig().isMenuRight();

        if( mobileConfig.hasHamburgerMenu() ) {
            final View inflate;
            // MainActivity is inflated directly, without the root drawer layout
            if (!(this instanceof MainActivity)) {
                inflate = getLayoutInflater().inflate(R.layout.root_drawer_layout, null);
                // The subclass layout is inflated into the stub, which makes it the content area
                // of the drawer layout.
                final ViewStub contentAreaStub = (ViewStub) inflate.findViewById(R.id.content_area_stub);
                contentAreaStub.setLayoutResource(layoutResID);
                contentAreaStub.inflate();
            }
            else {
                inflate = getLayoutInflater().inflate(layoutResID, null);
            }
            setContentView(inflate);
            // This must come after setContentView, because setupDrawer looks up drawer_layout,
            // drawer_scroll and left_drawer by id.
            setupDrawer();
        }
        else {
            setContentView(layoutResID);
            // The plain layout may still contain a drawer_layout, and locking it closed stops it
            // from being swiped open.
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mobileConfig = this.getMobileConfig();
        // Without a hamburger menu there is no drawer to rebuild, so resume leaves the menu and
        // drawer alone.
        if(mobileConfig.hasHamburgerMenu()) {
            invalidateOptionsMenu();
            refreshDrawerMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = super.onCreateOptionsMenu(menu);
        if (rightDrawerEnabled) {
            MenuItem menuItem = menu.findItem(R.id.hamburger_end);
            if (menuItem != null) {
                menuItem.setVisible(true);
            }
        }
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home button that open or close the left drawer.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else if (rightDrawerEnabled && item != null && item.getItemId() == R.id.hamburger_end
            && drawerLayout != null) {
            // In right-drawer mode the menu item opens or closes the end drawer, and the call
            // still falls through to return super's result.
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            // Syncing after restore makes the toggle's indicator match the drawer's open or closed
            // state.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    private void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Assumes the inflated layout contains drawer_layout and drawer_scroll, which
        // root_drawer_layout is expected to provide.
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        ScrollView scrollView = (ScrollView) findViewById(R.id.drawer_scroll);
        if (rightDrawerEnabled) {
            final DrawerLayout.LayoutParams layoutParams =
                (DrawerLayout.LayoutParams) scrollView.getLayoutParams();
            // DrawerLayout decides a drawer's edge from its layout gravity, so END moves the menu
            // to the right.
            layoutParams.gravity = Gravity.END;
            scrollView.setLayoutParams(layoutParams);
        }
        if (mobileConfig != null) {
            scrollView.setBackgroundColor(mobileConfig.getAndroidMenuBackgroundColor());
        }

        // In left mode the title and up button are shown, and the toggle uses the up slot for its
        // indicator. In right mode both are hidden and the hamburger_end menu item is used
        // instead.
        if (!rightDrawerEnabled) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                R.string.app_name,
                R.string.app_name) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Rebuilds the options menu whenever the drawer opens or closes.
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        refreshDrawerMenu();
    }

    protected void refreshDrawerMenu() {
        final LinearLayout leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);
        // Layouts without a left_drawer container get no drawer contents.
        if (leftDrawer == null) {
            return;
        }

        // Existing items are cleared first so repeated refreshes do not stack duplicate entries.
        leftDrawer.removeAllViews();
        NavigationDrawerBuilder.populate(this,
                CalvaFenApplication.getInstance().getAdobeTracker(),
                leftDrawer, getMobileConfig(),
                new Runnable() {
                    @Override
                    public void run() {
                        refreshDrawerMenu();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.closeDrawers();
                    }
                });
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }
}
