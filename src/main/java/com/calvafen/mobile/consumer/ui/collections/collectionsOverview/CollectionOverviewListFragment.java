/*
 * Shows the signed-in user's collections in a RecyclerView whose first row is a create-collection
 * header, and handles edit mode and deletion. Data comes either as Gson JSON in the arguments or,
 * when that is absent, from collectionFacade.load once the view exists; every successful path ends
 * in bindCollections, which copies the collections into items, refreshes the adapter and reports
 * emptiness to the host. The host activity must implement CollectionOverviewHost, and it receives
 * row taps made outside edit mode. Every ItemViewHolder.bind reads editMode, so toggling it
 * rebinds all rows to show or hide their delete icons.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.predictspringapi.model.ActivityResponseListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionItem;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionOverview;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

public class CollectionOverviewListFragment extends LoggingFragment {
    /**
     * Key for the JSON form of a CollectionOverview; it is left unset when newInstance gets null,
     * which makes onViewCreated fetch instead.
     */
    private static final String ARG_COLLECTION_OVERVIEW = "ARG_COLLECTION_OVERVIEW";

    private final Logger logger = new Logger(CollectionOverviewListFragment.class);
    /**
     * The single list behind the adapter and getItems; it is cleared and refilled in place, so the
     * adapter keeps the same reference.
     */
    private final List<CollectionItem> items = new ArrayList<>();

    private CollectionOverviewHost listener;
    @BindView(R.id.collections_recyclerview) RecyclerView rv;
    @BindView(R.id.colections_empty_header) TextView emptyHeaderTv;
    @BindView(R.id.colections_empty_body) TextView emptyBodyTv;

    @Inject
    CollectionService collectionFacade;

    /**
     * Starts false in each new fragment, so a reload always shows rows without delete icons.
     */
    private boolean editMode;

    public interface CollectionOverviewHost {
        void onEditModeChanged(boolean isEmpty);
        void onCollectionSelected(CollectionItem collection);
    }

    public static CollectionOverviewListFragment newInstance(CollectionOverview collectionOverview) {
        CollectionOverviewListFragment fragment = new CollectionOverviewListFragment();
        Bundle args = new Bundle();

        if (collectionOverview != null) {
            args.putString(ARG_COLLECTION_OVERVIEW, new Gson().toJson(collectionOverview));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so collectionFacade is ready before any view or
        // network code runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // A host without the interface fails here at attach time instead of on the first callback.
        if (!(context instanceof CollectionOverviewHost)) {
            throw new IllegalStateException("Must implement host");
        }
        listener = (CollectionOverviewHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_collection_overview_list, container, false);
        ButterKnife.bind(this, view);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(new CollectionOverviewAdapter());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view instanceof ViewGroup) {
            MobileConfigManager.getInstance().getProvider().applyStyles((ViewGroup) view);
        }

        // Without a session token nothing is loaded and no progress is shown, so the list keeps
        // only its header row.
        if (!AccountHelper.getSessionTokenOptional().isPresent()) {
            return;
        }

        if (getArguments() != null) {
            String json = getArguments().getString(ARG_COLLECTION_OVERVIEW);
            // Data from the arguments is decoded and bound with no network call; a missing or
            // empty string falls through to a fetch.
            if (!TextUtils.isEmpty(json)) {
                hideProgress();
                CollectionOverview result = new Gson().fromJson(json, CollectionOverview.class);
                bindCollections(result);

                return;
            }
        }

        showProgress();
        // Success is delivered through ActivityResponseListener tied to the activity; errors show
        // a non-empty message and always hide progress.
        collectionFacade.load(AccountHelper.getSessionTokenOptional().get(),
            new ActivityResponseListener<>(getActivity(), this::onCollectionsFetched),
            new ApiCallback() {
                @Override
                public void onApiError(ApiResponse response) {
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
    }

    private void onCollectionsFetched(CollectionOverview collectionOverview) {
        hideProgress();
        bindCollections(collectionOverview);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, using the session token or, when signed out, the fallback from
        // getSessionTokenOrEmpty.
        collectionFacade.clearCollection(AccountHelper.getSessionTokenOrEmpty());
    }

    @Override
    protected Logger getLogger() { return logger; }

    /**
     * Flips the flag and rebinds every row so delete icons appear or vanish; the new state is
     * returned so the host can update its menu.
     */
    public boolean toggleEditMode() {
        editMode = !editMode;
        if (rv.getAdapter() != null) {
            rv.getAdapter().notifyDataSetChanged();
        }
        return editMode;
    }

    public List<CollectionItem> getItems() {
        return items;
    }

    /**
     * Requires a non-null overview with a non-null collection list, because isEmpty is called on
     * them directly, and it needs the views already bound.
     */
    public void bindCollections(CollectionOverview collectionOverview) {
        // For an empty list, each empty-state text is shown only when its string resource is
        // non-empty, so a blank string hides it.
        if (collectionOverview.getCollections().isEmpty()) {
            if (TextUtils.isEmpty(getString(R.string.collections_overview_empty_text_header))) {
                emptyHeaderTv.setVisibility(View.GONE);
            } else {
                emptyHeaderTv.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(getString(R.string.collections_overview_empty_text_body))) {
                emptyBodyTv.setVisibility(View.GONE);
            } else {
                emptyBodyTv.setVisibility(View.VISIBLE);
            }
        } else {
            emptyBodyTv.setVisibility(View.GONE);
            emptyHeaderTv.setVisibility(View.GONE);
        }

        // The contents are replaced rather than appended to, so an updated overview returned after
        // a delete shows exactly the collections that remain.
        items.clear();
        items.addAll(collectionOverview.getCollections());

        if (rv.getAdapter() != null) {
            rv.getAdapter().notifyDataSetChanged();
        }

        // Runs on every bind, even when nothing changed, so the host can leave edit mode once the
        // list is empty.
        listener.onEditModeChanged(items.isEmpty());
    }

    // Position 0 is the "create collection" header; collection items follow it.
    private class CollectionOverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The view type is the layout resource id itself, so it is inflated directly: the header
         * layout gets a HeaderViewHolder and any other type gets an ItemViewHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == R.layout.fragment_collection_overview_header) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(viewType, parent, false);
                return new HeaderViewHolder(view);
            }
            view = LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header has nothing to bind. Item rows are shifted by one: with three
            // collections, position 1 shows items.get(0) and position 3 shows items.get(2).
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder)holder).bind(items.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            // One more than the number of collections, so the header row is present even when
            // items is empty.
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? R.layout.fragment_collection_overview_header :
                    R.layout.fragment_collection_overview_item;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.collections_image1) ImageView imageLeft;
        @BindView(R.id.collections_image2) ImageView imageRight;
        @BindView(R.id.collection_name_tv) TextView collectionNameTv;
        @BindView(R.id.collection_tv_empty) TextView emptyCollection;
        @BindView(R.id.delete_icon) ImageView deleteIcon;

        /**
         * The collection last bound to this row; the click handlers act on it.
         */
        private CollectionItem collection;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(CollectionItem result) {
            // A null item returns early, so the holder keeps its previous collection and view
            // state.
            if (result == null) {
                return;
            }
            collection = result;

            if (editMode) {
                deleteIcon.setVisibility(View.VISIBLE);
            } else {
                deleteIcon.setVisibility(View.GONE);
            }

            // Each cover image is loaded center-cropped and shown only when its URL is non-empty,
            // and the placeholder text appears only when both are empty. If only image one is set,
            // the left image shows while the right image and the placeholder are hidden.
            if (!TextUtils.isEmpty(result.getCoverImage1())) {
                Glide.with(itemView.getContext())
                        .load(result.getCoverImage1())
                        .apply(new RequestOptions().centerCrop())
                        .into(imageLeft);
                imageLeft.setVisibility(View.VISIBLE);
            } else {
                imageLeft.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(result.getCoverImage2())) {
                Glide.with(itemView.getContext())
                        .load(result.getCoverImage2())
                        .apply(new RequestOptions().centerCrop())
                        .into(imageRight);
                imageRight.setVisibility(View.VISIBLE);
            } else {
                imageRight.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(result.getCoverImage1()) &&
                    TextUtils.isEmpty(result.getCoverImage2())) {
                emptyCollection.setVisibility(View.VISIBLE);
            } else {
                emptyCollection.setVisibility(View.GONE);
            }

            // The name also fills the accessibility descriptions of both images and the delete
            // icon; with an empty name only the title is hidden, and the earlier descriptions
            // stay.
            if (!TextUtils.isEmpty(result.getName())) {
                collectionNameTv.setText(result.getName());
                collectionNameTv.setVisibility(View.VISIBLE);
                imageLeft.setContentDescription(collectionNameTv.getContext().getString(R.string.collections_overview_image_left, result.getName()));
                imageRight.setContentDescription(collectionNameTv.getContext().getString(R.string.collections_overview_image_right, result.getName()));
                deleteIcon.setContentDescription(collectionNameTv.getContext().getString(R.string.collections_overview_delete, result.getName()));
            } else {
                collectionNameTv.setVisibility(View.GONE);
            }
        }

        /**
         * Deletes by id behind a labelled progress indicator; the updated overview in the response
         * is bound through refreshAfterDelete.
         */
        @OnClick(R.id.delete_icon) void onDeleteClick() {
            showProgressWithLabel(getString(R.string.collections_overview_deleting));
            collectionFacade.deleteCollection(AccountHelper.getSessionTokenOrEmpty(), collection.getId(),
                    this::refreshAfterDelete,
                    new ApiCallback() {
                        @Override
                        public void onApiError(ApiResponse response) {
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
        }

        /**
         * Rebinding reports emptiness to the host, so deleting the last collection ends edit mode
         * in the menu.
         */
        private void refreshAfterDelete(CollectionOverview collectionOverview) {
            hideProgress();
            bindCollections(collectionOverview);
        }

        @OnClick
        public void onMainClick() {
            // Rows with no bound collection or an empty deep link ignore taps, in edit mode too.
            if (collection == null || TextUtils.isEmpty(collection.getDeepLink())) {
                return;
            }

            // In edit mode a tap anywhere on the row deletes the collection, just like the delete
            // icon; otherwise the host handles navigation.
            if (editMode) {
                onDeleteClick();
            } else {
                listener.onCollectionSelected(collection);
            }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick void viewOnClick() {
            // The tag lookup keeps a repeat tap from opening a second dialog while one is showing;
            // both calls must use the same tag.
            if (getChildFragmentManager().findFragmentByTag("CreateCollectionDialogFragment") == null) {
                CreateCollectionDialogFragment
                        .newInstance()
                        .show(getChildFragmentManager(), "CreateCollectionDialogFragment");
            }

        }
    }
};
