package com.calvafen.mobile.consumer.ui.collections.collectionAdd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.deeplink.ProductsDeepLink;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionItem;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionOverview;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * Names and saves a collection: a new one when no collection comes in the intent, otherwise the
 * given one under the entered name. Finishes with RESULT_OK once the server has saved it.
 */
public class CollectionAddActivity extends AbstractStyledActivity {
    private static final String EXTRA_TITLE = withAppPackage("collectionTitle");
    private static final String EXTRA_COLLECTION = withAppPackage("collectionItem");

    @Inject
    CollectionService collectionFacade;

    private EditText nameEditText;
    private CollectionItem collection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_add);
        setTitle(R.string.collection_add_title);
        nameEditText = findViewById(R.id.collection_name);
        String collectionJson = getIntent().getStringExtra(EXTRA_COLLECTION);
        collection = collectionJson == null ? null : new Gson().fromJson(collectionJson, CollectionItem.class);
        if (savedInstanceState == null) {
            String title = getIntent().getStringExtra(EXTRA_TITLE);
            nameEditText.setText(title != null ? title : collection != null ? collection.getName() : "");
        }
        findViewById(R.id.collection_save).setOnClickListener(v -> save());
    }

    private void save() {
        String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameEditText.setError(getString(R.string.collection_name_required));
            return;
        }
        showDefaultProgress();
        collectionFacade.saveCollection(AccountHelper.getSessionTokenOrEmpty(), name,
                collection == null ? null : new java.util.ArrayList<>(), null,
                collection == null ? null : collection.getCoverImage1(),
                collection == null ? null : collection.getCoverImage2(),
                collection, this::onSaved, new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse response) {
                        hideProgress();
                        if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
                            ToastUtils.showToast(response.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        onApiError(response);
                    }
                });
    }

    private void onSaved(CollectionOverview overview) {
        hideProgress();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /** Ids of the products already in the collection being edited; empty for a new one. */
    public Set<String> getProductIdsInCollection() {
        ProductsDeepLink target = collection == null ? null : collection.getDeepLinkTarget();
        return target == null ? new HashSet<>() : new HashSet<>(target.getProductIds());
    }

    @Override
    protected String getPageName() {
        return "COLLECTION_ADD";
    }

    public static Intent newIntent(Context context, String title, CollectionItem collection) {
        Intent intent = new Intent(context, CollectionAddActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        if (collection != null) {
            intent.putExtra(EXTRA_COLLECTION, new Gson().toJson(collection));
        }
        return intent;
    }
}
