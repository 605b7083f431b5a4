/*
 * Dialog that collects a star rating, a title, the review text, a nickname and optional style and
 * quality ratings, then sends them through the injected ReviewService. newInstance stores the
 * length limits and product ids, onAttach injects the service, and onCreateDialog reads the
 * arguments and builds the view and AlertDialog. onStart replaces the positive button's click
 * handling, so onSubmitClick can run its checks in order and keep the dialog open on the first
 * failure. submitReview picks the request shape and endpoint from the merchant id prefix, and
 * handleSubmitResponse closes the dialog only when the server reports success.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CatalogItemModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitReviewRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitReviewResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.WriteReviewUserModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.bundles.ReviewService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

public class WriteReviewDialogFragment extends DialogFragment {

    /**
     * Package-private so that WriteReviewDialogInjector can assign it; otherwise it is filled
     * during onAttach.
     */
    @Inject
    ReviewService productReviewFacade;

    private EditText reviewInput;
    private EditText titleInput;
    private EditText nicknameInput;
    private RatingBar ratingBar;
    private RatingBar styleRatingBar;
    private RatingBar qualityRatingBar;
    private LinearLayout styleRatingLayout;
    private LinearLayout qualityRatingLayout;
    private String productId;
    private String productVariant;
    private int minReviewChars;
    private int minNicknameChars;

    /**
     * The keys written here must match the reads in onCreateDialog.
     */
    public static WriteReviewDialogFragment newInstance(int minReviewChars, int minNicknameChars,
                                                        String productVariant, String productId) {
        Bundle args = new Bundle();
        args.putInt("MIN_CHAR_REVIEW_CHAR_KEY", minReviewChars);
        args.putInt("MIN_CHAR_NICKNAME_KEY", minNicknameChars);
        args.putString("PRODUCT_VARIANT_KEY", productVariant);
        args.putString("PRODUCT_ID_KEY", productId);
        WriteReviewDialogFragment fragment = new WriteReviewDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injects before super.onAttach so the service is set before any later lifecycle code uses
        // it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        MobileConfig config = MobileConfigManager.getInstance().getConfig();

        // These defaults apply only when a key is absent, since newInstance always writes all
        // four.
        minReviewChars = getArguments().getInt("MIN_CHAR_REVIEW_CHAR_KEY", 50);
        minNicknameChars = getArguments().getInt("MIN_CHAR_NICKNAME_KEY", 4);
        productVariant = getArguments().getString("PRODUCT_VARIANT_KEY", "");
        productId = getArguments().getString("PRODUCT_ID_KEY", "");
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.write_review_fragment, null);

        // get views
        titleInput = (EditText) dialogView.findViewById(R.id.title);
        reviewInput = (EditText) dialogView.findViewById(R.id.review);
        ratingBar = (RatingBar) dialogView.findViewById(R.id.rating_bar);
        nicknameInput = (EditText) dialogView.findViewById(R.id.nickname);
        styleRatingBar = (RatingBar) dialogView.findViewById(R.id.style_rating_bar);
        qualityRatingBar = (RatingBar) dialogView.findViewById(R.id.quality_rating_bar);
        styleRatingLayout = (LinearLayout) dialogView.findViewById(R.id.style_rating);
        qualityRatingLayout = (LinearLayout) dialogView.findViewById(R.id.quality_rating);

        // Snap the rating down to whole stars whenever it changes.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The listener is detached while setRating runs so the call does not fire this
                // callback again, then reattached. For example, 3.5 stars snaps to 3.
                ratingBar.setOnRatingBarChangeListener(null);
                ratingBar.setRating(new BigDecimal(rating).setScale(0, BigDecimal.ROUND_FLOOR).floatValue());
                ratingBar.invalidate();
                ratingBar.requestLayout();
                ratingBar.setOnRatingBarChangeListener(this);
            }
        });

        // set rating bar colors
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // In the platform's default star drawable, layer 0 is the empty-star background (gray
        // here), and layers 1 and 2 are the partial and filled stars (the primary button color
        // here).
        stars.getDrawable(2).setColorFilter(config.getPrimaryButtonColor(), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(config.getPrimaryButtonColor(), PorterDuff.Mode.SRC_ATOP);

        // The positive button gets a null listener here; its real handler is attached in onStart.
        return new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setPositiveButton(R.string.submit, null)
                .setNegativeButton(R.string.cancel, (dialogInterface, v) -> onNegativeClick(dialogInterface, v))
                .create();
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        WriteReviewDialogFragment.this.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // get handle to positive button.
        AlertDialog dialog = (AlertDialog) getDialog();
        // The button exists only once the dialog is shown, which is why the handler is wired in
        // onStart. Setting it directly on the button bypasses AlertDialog's automatic dismiss, so
        // invalid input leaves the dialog open.
        if (dialog != null) {
            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positive.setOnClickListener(view -> onSubmitClick(view));
        }
    }

    /**
     * Checks run in order, and the first failing one shows a toast and stops. The review length
     * check runs whatever the optional flags say, so with minReviewChars 50 a 49-character review
     * is rejected.
     */
    private void onSubmitClick(View view) {
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        if (!config.isRatingOptional() && ratingBar.getRating() <= 0){
            ToastUtils.showToast(R.string.ui_enter_rating);
            return;
        }

        if (!config.isTitleOptional() && titleInput.getText().toString().isEmpty()) {
            ToastUtils.showToast(R.string.ui_enter_rating_title);
            return;
        }

        // Whether the review body may be empty depends on isTitleOptionalInRatings, not
        // isTitleOptional.
        if (!config.isTitleOptionalInRatings() && reviewInput.getText().toString().isEmpty()) {
            ToastUtils.showToast(R.string.ui_enter_rating_text);
            return;
        }

        if (reviewInput.getText().length() < minReviewChars){
            ToastUtils.showToast(getString(R.string.ui_enter_rating_min_char, minReviewChars));
            return;
        }

        // The nickname, style and quality checks apply only while their views are visible.
        if (nicknameInput.getVisibility() == View.VISIBLE && nicknameInput.getText().length() < minNicknameChars){
            ToastUtils.showToast(getString(R.string.ui_enter_rating_min_char_nickname, minNicknameChars));
            return;
        }

        if (styleRatingLayout.getVisibility() == View.VISIBLE && styleRatingBar.getRating() <= 0) {
            ToastUtils.showToast(R.string.ui_enter_rating);
            return;
        }

        if (qualityRatingLayout.getVisibility() == View.VISIBLE && qualityRatingBar.getRating() <= 0) {
            ToastUtils.showToast(R.string.ui_enter_rating);
            return;
        }

        submitReview();
    }

    private void submitReview() {
        // The main rating is already whole because of the snapping listener, while style and
        // quality may be fractional: 2.5 rounds half up to 3.
        int ratingInt = new BigDecimal(ratingBar.getRating()).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        int styleRating = new BigDecimal(styleRatingBar.getRating()).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        int qualityRating = new BigDecimal(qualityRatingBar.getRating()).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        String submitURL = "v2/review/submit";

        SubmitReviewRequest reviewRequest;
        // The merchant id prefix picks the request. The first branch sends the variant as a single
        // catalog item, with the profile's name and email or empty strings, to v2. The second
        // sends all three ratings and the texts to v2. Any other merchant sends the product id and
        // texts to v1.
        if (CalvaFenApplication.getInstance().merchantId.startsWith("PACSUN")) {
            String firstName = CalvaFenApplication.getInstance().getCustomerProfile().isPresent() ? CalvaFenApplication.getInstance().getCustomerProfile().get().getFirstName().get() : "";
            String lastName = CalvaFenApplication.getInstance().getCustomerProfile().isPresent() ? CalvaFenApplication.getInstance().getCustomerProfile().get().getLastName().get() : "";
            String email = CalvaFenApplication.getInstance().getCustomerProfile().isPresent() ? CalvaFenApplication.getInstance().getCustomerProfile().get().getEmail() : "";
            WriteReviewUserModel userModel = new WriteReviewUserModel(firstName, lastName, email);
            CatalogItemModel catalogItemModel = new CatalogItemModel(productVariant);
            List<CatalogItemModel> catalogItemModels = new ArrayList<>();
            catalogItemModels.add(catalogItemModel);
            reviewRequest = new SubmitReviewRequest(catalogItemModels, ratingInt, reviewInput.getText().toString(), userModel);
            submitURL = "v2/review/submit";
        } else if (CalvaFenApplication.getInstance().merchantId.startsWith("NYCO")) {
            reviewRequest = new SubmitReviewRequest(ratingInt, qualityRating, styleRating, titleInput.getText().toString(), reviewInput.getText().toString(), nicknameInput.getText().toString());
        } else {
            submitURL = "v1/review/submit";
            reviewRequest = new SubmitReviewRequest(productId, ratingInt, titleInput.getText().toString(), reviewInput.getText().toString(), nicknameInput.getText().toString());
        }

        // Success goes to handleSubmitResponse. onFailure is routed through onApiError, so both
        // error paths toast the response's error message.
        productReviewFacade.submitReview(reviewRequest, submitURL, apiResponse -> handleSubmitResponse(apiResponse), new ApiCallback() {
            @Override
            public void onApiError(ApiResponse response) {
                super.onApiError(response);
                ToastUtils.showToast(response.getErrorMessage());
            }

            @Override
            public void onFailure(ApiResponse errorResponse) {
                onApiError(errorResponse);
            }
        });
    }

    /**
     * When the server reports the review was not submitted, a toast is shown and the dialog stays
     * open for another try.
     */
    private void handleSubmitResponse(SubmitReviewResponse response) {
        if (response.getReviewSubmitted()){
            ToastUtils.showToast(R.string.ui_submit_review_success);
            WriteReviewDialogFragment.this.dismiss();
        } else {
            ToastUtils.showToast(R.string.ui_submit_review_error);
        }
    }

}
