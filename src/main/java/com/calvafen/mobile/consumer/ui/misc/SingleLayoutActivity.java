/*
 * Shows one landing layout in a fragment, built either from a layout id or from inline layout
 * JSON, with an optional okay button that closes the screen. When the layout id matches a main
 * tab, it opens MainActivity on that tab instead and finishes. A FullscreenVideoHelper created in
 * onCreate lets back leave fullscreen video first and is released in onPause. The two createIntent
 * overloads set the extras that onCreate and the menu code read.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.common.base.Strings;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.cart.CartMenuUtils;
import com.calvafen.mobile.consumer.cells.ContentSource;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.FullscreenVideoHelper;

import org.json.JSONObject;

public class SingleLayoutActivity extends AbstractStyledActivity implements ContentSource {

    private FullscreenVideoHelper helper;
    private MenuItem menuItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        String layoutId = extras.getString("LayoutID");

        int tabIndex = MainActivity.getTabIndex(layoutId);
        // A layout that is also a main tab opens inside MainActivity; finish plus return skips all
        // the setup below.
        if (tabIndex != -1) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("TabNumber", tabIndex);
            startActivity(intent);
            finish();
            return;
        }


        setContentView(R.layout.activity_misc_single_layout);

        helper = new FullscreenVideoHelper(this);
        hasOptionsMenu = true;

        Button okayButton = (Button) findViewById(R.id.okay_button);

        // ShowOkay defaults to true, so an intent without it still shows the button.
        if (extras.getBoolean("ShowOkay", true)) {
            okayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            okayButton.setVisibility(View.GONE);
        }

        LandingLayoutFragment fragment;

        extras.getString("Title", "").isEmpty();
        Intent intent = getIntent();
        String json = intent.getStringExtra("LayoutJSON");
        // Inline JSON wins over LayoutID when both are present.
        if (json != null) {
            fragment = LandingLayoutFragment.newLayoutFromJson(json, intent.getStringExtra("EXTRA_EVENT"));
        } else {
            fragment = LandingLayoutFragment.newLayoutWithTitle(intent.getStringExtra("LayoutID"), getScreenTitle(), getIntent().getStringExtra("EXTRA_EVENT"));
        }


        // Skips the fragment transaction if the activity is already finishing, or if the fragment
        // was restored after a rotation.
        if (!isFinishing() && savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.layout_container, fragment)
                    .commit();
        }
    }

    @Override
    public FullscreenVideoHelper getFullscreenVideoHelper() {
        return helper;
    }

    @Override
    public void onBackPressed() {
        // While video is fullscreen, back only leaves fullscreen; a true return means the press
        // was used up.
        if (helper.exitFullscreen()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(menuItem != null){
            CartMenuUtils.updateCartItem(this, menuItem);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Applies only when the layout has its own top menu bar. Modal screens hide store locator,
        // search, profile and cart and show exit; other screens hide only profile.
        if (AppPreferences.getFlag(AppPreferences.ConfigKey.HAS_TOP_MENU_BAR_IN_LAYOUT)) {
            MenuItem locationItem = menu.findItem(R.id.action_store_locator);
            MenuItem searchItem = menu.findItem(R.id.action_search);
            MenuItem profileItem = menu.findItem(R.id.action_profile);
            MenuItem cartItem = menu.findItem(R.id.action_cart);
            MenuItem actionExit = menu.findItem(R.id.action_exit);


            // A missing IsModal reads as false, so intents from the JSON overload count as
            // non-modal.
            if(getIntent().getExtras().getBoolean("IsModal")){
                locationItem.setVisible(false);
                searchItem.setVisible(false);
                profileItem.setVisible(false);
                cartItem.setVisible(false);
                actionExit.setVisible(true);
            }
            else{
                profileItem.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Exit closes the screen, and the item is still passed to the base handler.
        if(item.getItemId() == R.id.action_exit){
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video helper is released on every pause.
        helper.release();
    }

    @Override
    protected String getScreenTitle() {
        return Strings.nullToEmpty(getIntent().getStringExtra("Title"));
    }

    @Override
    protected String getPageName() {
        // getScreenTitle turns a missing title into an empty string, which becomes "LAYOUT" here.
        String pageName=getScreenTitle();
        if (pageName == null || pageName.isEmpty()) {
            return "LAYOUT";
        }
        return pageName;
    }

    /**
     * Builds the intent for a layout by id; isModal switches the toolbar to exit-only, and event
     * is passed on to the fragment.
     */
    public static Intent createIntent(Context context, String layoutId, boolean showOkay, String title, boolean isModal, String event) {
        Intent intent = new Intent(context, SingleLayoutActivity.class);
        intent.putExtra("LayoutID", layoutId);
        intent.putExtra("ShowOkay", showOkay);
        // A null title is simply left out, and getScreenTitle then yields an empty string.
        if (title != null) {
            intent.putExtra("Title", title);
        }
        intent.putExtra("IsModal", isModal);
        intent.putExtra("EXTRA_EVENT", event);

        return intent;
    }

    /**
     * Inline-layout variant: the JSON travels as a string for the fragment to parse. No title,
     * layout id or modal flag is set, so the page name is "LAYOUT" and the screen is non-modal.
     */
    public static Intent createIntent(Context context, JSONObject json, boolean showOkay, String event) {
        Intent intent = new Intent(context, SingleLayoutActivity.class);
        intent.putExtra("LayoutJSON", json.toString());
        intent.putExtra("ShowOkay", showOkay);
        intent.putExtra("EXTRA_EVENT", event);
        return intent;
    }

}
