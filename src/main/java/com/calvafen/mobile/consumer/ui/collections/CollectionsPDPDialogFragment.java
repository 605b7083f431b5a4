/*
 * Lets the user add one product to an existing collection, or switch to a dialog that creates a
 * new one. newInstance packs the product id, the image and a Gson-serialized collection overview
 * into the arguments. onCreateView restores them, and onViewCreated shows each collection as a
 * radio row in a RecyclerView. Rows and taps share the fragment's selectedCollection, which the
 * CTA sends to saveCollection while a progress view is shown. Success dismisses the dialog;
 * failure toasts the server's message and hides the progress view.
 */
package com.calvafen.mobile.consumer.ui.collections;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionItem;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionOverview;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CollectionsPDPDialogFragment extends DialogFragment {

    private static final String ARG_PRODUCT_ID = "ARG_PRODUCT_ID";
    private static final String ARG_COLLECTION_OVERVIEW_LIST = "ARG_COLLECTION_OVERVIEW_LIST";
    private static final String ARG_PRODUCT_IMAGE = "ARG_PRODUCT_IMAGE";
    /**
     * Replaced in onCreateView only when the arguments carry a non-empty serialized overview;
     * otherwise this default instance is what the list shows.
     */
    private CollectionOverview overview = new CollectionOverview();
    private String productId;
    private String productImage;
    /**
     * The one row shown as checked and sent by the CTA. It is written both by row binding and by
     * taps, and stays null until a row is bound or tapped.
     */
    private CollectionItem selectedCollection;

    @Inject
    CollectionService collectionFacade;

    @BindView(R.id.progress)
    View progressView;
    @BindView(R.id.dialog_pdp_collection_rv)
    RecyclerView rv;

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is itself the row layout id, so it is inflated directly.
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                CollectionItem collectionItem = overview.getCollections().get(position);
                // With nothing selected yet, position 0 is checked, and bind then stores that item
                // as selectedCollection so later binds match by id. For collections with ids a and
                // b, the first bind checks a and records it; b compares against a and stays
                // unchecked.
                boolean selected = false;
                if (selectedCollection != null) {
                    selected = collectionItem.getId().equals(selectedCollection.getId());
                } else if(position == 0){
                    selected = true;
                }
                ((ItemViewHolder) holder).bind(collectionItem, selected);
            }
        }

        @Override
        public int getItemCount() {
            return overview.getCollections().size();
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.item_collection_pdp;
        }
    }

    /**
     * Not static, so bind and taps write the fragment's selectedCollection and reach its
     * RecyclerView.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private CollectionItem item;

        @BindView(R.id.radio_button)
        RadioButton radioButton;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Binding has a side effect: a row bound as selected becomes the fragment's selection.
         */
        void bind(CollectionItem collectionItem, boolean selected) {
            item = collectionItem;
            if (selected) {
                selectedCollection = collectionItem;
            }
            radioButton.setText(collectionItem.getName());
            radioButton.setChecked(selected);
        }

        @OnClick
        void mainOnClick() {
            // Rebinding every row after the selection changes is what unchecks the previously
            // checked row, since each row's checked state comes only from bind.
            selectedCollection = item;
            if (rv.getAdapter() != null) {
                rv.getAdapter().notifyDataSetChanged();
            }
        }
    }

    public static CollectionsPDPDialogFragment newInstance(String productId, String productImage, CollectionOverview overview) {
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_ID, productId);
        args.putString(ARG_PRODUCT_IMAGE, productImage);
        // The overview goes into the Bundle as a JSON string, which onCreateView turns back into
        // an object with Gson.
        args.putString(ARG_COLLECTION_OVERVIEW_LIST, new Gson().toJson(overview));

        CollectionsPDPDialogFragment fragment = new CollectionsPDPDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so collectionFacade is set before any later
        // lifecycle step.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pdp_collection, container);
        ButterKnife.bind(this, view);

        // Without arguments, productId and productImage stay null and the default overview is
        // kept.
        if (getArguments() != null) {
            String overviewString = getArguments().getString(ARG_COLLECTION_OVERVIEW_LIST);
            if (!TextUtils.isEmpty(overviewString)) {
                overview = new Gson().fromJson(overviewString, CollectionOverview.class);
            }
            productId = getArguments().getString(ARG_PRODUCT_ID);
            productImage = getArguments().getString(ARG_PRODUCT_IMAGE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view instanceof  ViewGroup) {
            MobileConfigManager.getInstance().getProvider().applyStyles((ViewGroup)view);
        }

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(new ItemAdapter());

        // With more than four collections the list is capped at 300dp and scrolls; four or fewer
        // keep the layout's own height.
        if (overview.getCollections().size() > 4) {
            ViewGroup.LayoutParams layoutParams = rv.getLayoutParams();
            layoutParams.height = ViewUtils.dpToPx(300, getContext());

            rv.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();

            // The dialog is 90% of the screen width, so 1080px gives 972px; with no activity the
            // width comes out as 0.
            int width = (int) (getScreenWidth() * 0.9);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int getScreenWidth() {
        if (getActivity() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
        return 0;
    }

    @OnClick(R.id.collections_pdp_create_cancel)
    public void cancelOnClick() {
        dismiss();
    }

    @OnClick(R.id.collections_pdp_dialog_cta)
    public void ctaOnClick() {
        // With no selection, which happens before any row binds or when there are no collections,
        // the tap does nothing.
        if (selectedCollection == null) {
            return;
        }
        // The save call takes a list of product ids; here it holds only this dialog's product.
        final List<String> productIds = new ArrayList<>();
        productIds.add(productId);

        progressView.setVisibility(View.VISIBLE);
        // Adds the product to the chosen collection. The collection object and its two cover
        // images are passed, the second and fourth arguments are null, success goes to
        // onCollectionAdded, and both kinds of failure go to the callback below.
        collectionFacade.saveCollection(AccountHelper.getSessionTokenOrEmpty(),
                null,
                productIds,
                null,
                selectedCollection.getCoverImage1(),
                selectedCollection.getCoverImage2(),
                selectedCollection,
                this::onCollectionAdded,
                new ApiCallback() {
                    @Override
                    public void onFailure(ApiResponse error) {
                        // Failures and API errors share one path, so both end with the progress
                        // view hidden.
                        onApiError(error);
                    }

                    @Override
                    public void onApiError(ApiResponse error) {
                        // A toast appears only for a non-empty message; the progress view is
                        // hidden either way.
                        if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                            ToastUtils.showToast(error.getErrorMessage());
                        }
                        progressView.setVisibility(View.GONE);
                    }
                });
    }

    private void onCollectionAdded(CollectionOverview collectionOverview) {
        progressView.setVisibility(View.GONE);
        // Dismisses only while the fragment is still added to its manager. Allowing state loss
        // lets the dismiss run after the host's state has been saved.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }


    @OnClick(R.id.dialog_pdp_collection_add)
    public void addToCollection() {
        // The tag doubles as a guard: if a create dialog is already in the fragment manager, or
        // there is no manager, the tap does nothing.
        if (getFragmentManager() != null && getFragmentManager().findFragmentByTag("CreatePDPCollectionDialogFragment") == null) {
            CreatePDPCollectionDialogFragment headPDPCollectionDialogFragment = CreatePDPCollectionDialogFragment.newInstance(productId, productImage);
            headPDPCollectionDialogFragment.show(getFragmentManager(), "CreatePDPCollectionDialogFragment");
            // The create dialog is shown before this one is dismissed, and it receives the same
            // product id and image.
            dismiss();
        }
    }
}
