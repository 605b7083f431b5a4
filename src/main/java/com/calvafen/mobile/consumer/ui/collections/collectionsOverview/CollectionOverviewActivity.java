/*
 * Hosts the collections overview screen by placing a CollectionOverviewListFragment in
 * collections_content, driving that fragment's edit mode from the toolbar and reacting to its
 * callbacks. A list fragment built with no data fetches the collections itself, while one built
 * with a CollectionOverview just shows it, so reloadCollections forces a fresh fetch. The host's
 * editMode flag follows the fragment's, and each change is followed by invalidateOptionsMenu so
 * that onPrepareOptionsMenu can swap the Edit and Done items. Returning from the detail or add
 * screens, or creating a collection inline, replaces the fragment.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.deeplink.ProductsDeepLink;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionAdd.CollectionAddActivity;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.CollectionDetailActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionItem;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionOverview;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class CollectionOverviewActivity extends AbstractStyledActivity implements CollectionOverviewListFragment.CollectionOverviewHost, CreateCollectionDialogFragment.CreateCollectionListener {
    private static final int REQUEST_COLLECTION_DETAIL = 1;
    private static final int REQUEST_COLLECTION_ADD = 2;

    /**
     * Set only from toggleEditMode's return value, and cleared by onEditModeChanged when the list
     * empties.
     */
    private boolean editMode = false;
    /**
     * Replaced on every showCollections call, so it always refers to the newest list fragment.
     */
    private CollectionOverviewListFragment collectionListFragment;

    @Inject
    CollectionService collectionFacade;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so collectionFacade is set before any fragment or
        // lifecycle code can use it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        setTitle(R.string.collections_title);
        hasOptionsMenu = false;

        reloadCollections();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        updateMenuItems(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu taps are ignored while progress is showing, so edit mode cannot change in the
        // middle of a request.
        if (isProgressVisible()) {
            return false;
        }

        switch (item.getItemId()) {
            case R.id.action_edit:
                // Edit is refused while the list is missing or empty; otherwise it falls through
                // into the Done case, so both items share one toggle.
                if (collectionListFragment == null ||
                        collectionListFragment.getItems() == null ||
                        collectionListFragment.getItems().isEmpty()) {
                    break;
                }
            case R.id.action_done_edit:
                if (collectionListFragment != null) {
                    // The fragment owns the flag that drives its rows, so its returned state is
                    // copied here and then the menu is rebuilt.
                    editMode = collectionListFragment.toggleEditMode();
                    invalidateOptionsMenu();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.collections_overview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked: any return from the detail or add screen reloads the
        // list.
        switch (requestCode) {
            case REQUEST_COLLECTION_DETAIL:
            case REQUEST_COLLECTION_ADD:
                reloadCollections();
                break;
            default:
                break;
        }
    }

    private void reloadCollections() {
        showCollections(null);
    }

    private void showCollections(CollectionOverview collections) {
        // A given overview travels as a fragment argument, so the fragment binds it without making
        // another request.
        collectionListFragment = CollectionOverviewListFragment.newInstance(collections);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.collections_content, collectionListFragment)
                .commit();
    }

    private void updateMenuItems(Menu menu) {
        if (editMode) {
            menu.findItem(R.id.action_edit).setVisible(false);
            menu.findItem(R.id.action_done_edit).setVisible(true);
        } else {
            menu.findItem(R.id.action_edit).setVisible(true);
            menu.findItem(R.id.action_done_edit).setVisible(false);
        }
    }

    @Override
    public void onEditModeChanged(boolean isEmpty) {
        // Called after each bind; when the list empties during edit mode the host leaves edit mode
        // and Done swaps back to Edit.
        if (isEmpty && editMode) {
            editMode = false;
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onCollectionSelected(CollectionItem collection) {
        final DeepLink deepLink = DeepLink.parse(Uri.parse(collection.getDeepLink()));

        // Only links that parse to a ProductsDeepLink open the detail screen; any other link type
        // is ignored.
        if (deepLink instanceof ProductsDeepLink) {
            ProductsDeepLink productDeepLink = (ProductsDeepLink) deepLink;
            startActivityForResult(
                CollectionDetailActivity.newIntent(this, collection,
                    productDeepLink.getAttributionParam()),
                REQUEST_COLLECTION_DETAIL
            );
        }
    }

    @Override
    public void createCollection(String title) {
        // With inline creation enabled, the collection is saved here and the returned overview is
        // shown directly; otherwise the add screen is opened and its return triggers a reload.
        if (getMobileConfig().isInlineCollectionCreationEnabled()) {
            showDefaultProgress();
            collectionFacade.saveCollection(AccountHelper.getSessionTokenOrEmpty(),
                    title, null, null, null,
                    null, null, this::onCollectionsLoaded,
                    new ApiCallback() {
                        @Override
                        public void onApiError(ApiResponse response) {
                            // The message is shown only when it is non-empty, progress is hidden
                            // on every error, and onFailure reuses this handling.
                            if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
                                ToastUtils.showToast(response.getErrorMessage());
                            }
                            hideProgress();
                        }

                        @Override
                        public void onFailure(ApiResponse response) {
                            onApiError(response);
                        }
                    });
        } else {
            Intent intent = CollectionAddActivity.newIntent(this, title, null);
            startActivityForResult(intent, REQUEST_COLLECTION_ADD);
        }
    }

    private void onCollectionsLoaded(CollectionOverview collectionOverview) {
        hideProgress();
        showCollections(collectionOverview);
    }
}
