/*
 * Creates a new collection that holds one product and is named by what the user types. newInstance
 * stores the product id and image in the arguments, which onCreateView copies into fields after
 * binding the views. The CTA rejects an empty name with a toast. Otherwise it shows a progress
 * view and calls saveCollection with the name, the product id and its image as the cover. Success
 * closes the dialog, and failure toasts the message and hides the progress view.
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
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.collections.model.CollectionOverview;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CreatePDPCollectionDialogFragment extends DialogFragment {

    private static final String ARG_PRODUCT_ID = "ARG_PRODUCT_ID";
    private static final String ARG_PRODUCT_IMAGE = "ARG_PRODUCT_IMAGE";
    private String productId;
    private String productImage;

    /**
     * Set by AndroidSupportInjection in onAttach, before super.onAttach runs.
     */
    @Inject
    CollectionService collectionFacade;

    @BindView(R.id.progress)
    View progressView;
    @BindView(R.id.collections_dialog_edittext)
    EditText collectionEdittextName;

    public static CreatePDPCollectionDialogFragment newInstance(String productId, String productImage) {
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_ID, productId);
        args.putString(ARG_PRODUCT_IMAGE, productImage);

        CreatePDPCollectionDialogFragment fragment = new CreatePDPCollectionDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pdp_create_collection, container);
        ButterKnife.bind(this, view);

        // Without arguments both fields stay null, and the save then sends a null product id and
        // image.
        if (getArguments() != null) {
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
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();

            // The dialog is 90% of the screen width, so 720px gives 648px; if the fragment has no
            // activity the width is 0.
            int width = (int) (getScreenWidth() * 0.9);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The transparent window background leaves the inflated layout as the only thing
            // drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Pixel width of the default display as the activity's window manager reports it.
     */
    private int getScreenWidth() {
        if (getActivity() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
        return 0;
    }

    @OnClick(R.id.collections_create_cancel)
    public void cancelOnClick() {
        dismiss();
    }

    @OnClick(R.id.collections_dialog_cta)
    public void ctaOnClick() {
        // TextUtils.isEmpty rejects only a zero-length name; a name made of spaces passes and is
        // sent as typed.
        if (TextUtils.isEmpty(collectionEdittextName.getText())) {
            ToastUtils.showToast(R.string.collections_overview_empty_title_warning);
            return;
        }
        // The new collection starts with just this dialog's product.
        final List<String> productIds = new ArrayList<>();
        productIds.add(productId);

        progressView.setVisibility(View.VISIBLE);
        // The arguments are the typed name, the product id list, null, and the product image as
        // the first cover. They are followed by two nulls in the places where the picker dialog
        // passes a second cover and the chosen collection, and success is routed to
        // onCollectionCreated.
        collectionFacade.saveCollection(AccountHelper.getSessionTokenOrEmpty(),
                collectionEdittextName.getText().toString(),
                productIds,
                null,
                productImage,
                null,
                null,
                this::onCollectionCreated,
                new ApiCallback() {
                    @Override
                    public void onFailure(ApiResponse error) {
                        // Both failure paths end in onApiError, so the spinner is hidden again in
                        // either case.
                        onApiError(error);
                    }

                    @Override
                    public void onApiError(ApiResponse error) {
                        // A toast shows only when the error carries a non-empty message.
                        if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                            ToastUtils.showToast(error.getErrorMessage());
                        }
                        progressView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * On success the spinner hides and the dialog closes, even after the user has left; a dialog
     * that a turned screen has replaced is left alone. The returned overview is not read.
     */
    private void onCollectionCreated(CollectionOverview collectionOverview) {
        progressView.setVisibility(View.GONE);
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
