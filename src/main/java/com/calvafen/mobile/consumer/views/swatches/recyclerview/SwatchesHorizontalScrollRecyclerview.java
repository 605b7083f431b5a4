/*
 * Shows a product's variant values as a horizontally scrolling row of swatches, with a title above
 * and an optional size-guide link. A value with no label becomes a text chip; one with a label
 * becomes a network image. A tap, a settled scroll or a setter picks an index, which is stored as
 * the selected option, scrolled toward the screen centre, written into the title for colour
 * variants and reported through selectedRunnable. The item decoration and the snap helper work
 * against the same screen-centre x, so both ends of the list can reach it. An index lookup with no
 * available match falls back to 0.
 */
package com.calvafen.mobile.consumer.views.swatches.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PDPSwatchTypeModel;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.variantselection.VariantValue;
import com.calvafen.mobile.consumer.views.swatches.AbstractVariantOptionSelectorView;

import java.util.ArrayList;
import java.util.List;

public class SwatchesHorizontalScrollRecyclerview extends AbstractVariantOptionSelectorView {

    private final TextView sizeGuideView;
    private final TextView titleView;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final SnapHelper snapHelper;
    /**
     * Half the display width in pixels, or -1 outside an Activity; centring, centre finding and
     * the decoration all measure against it.
     */
    private final int screenCenterX;
    private final List<VariantValue> variantOptions = new ArrayList<>();
    /**
     * Iterated whenever an image swatch binds, to choose circle or rectangle cropping, so it must
     * be set before image items bind.
     */
    private List<PDPSwatchTypeModel> swatchModels;
    private Runnable selectedRunnable;
    /**
     * Checked by isColorVariant; for colour variants the selected value is appended directly, so
     * "Color: " with "Black" shows "Color: Black".
     */
    private String variantTitle = "";
    private Optional<String> selectedVariantOption = Optional.absent();
    private LayoutTextModel layoutTextModel;

    public SwatchesHorizontalScrollRecyclerview(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_pdp_horizontal_recyclerview_swatches, this);
        // Display metrics are read through the Activity's window manager; any other context gets
        // -1, so the centring math then targets x = -1.
        if (getContext() instanceof Activity) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay()
                    .getMetrics(displaymetrics);
            screenCenterX = displaymetrics.widthPixels / 2;
        } else {
            screenCenterX = -1;
        }
        titleView = findViewById(R.id.view_pdp_horizontal_title);
        sizeGuideView = findViewById(R.id.view_pdp_horizontal_size_guide);
        recyclerView = findViewById(R.id.view_pdp_horizontal_recyclerview);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.setHasFixedSize(true);
        // The decoration and snap helper are attached before any data arrives; items appear once
        // setVariantOptions notifies the adapter.
        recyclerView.addItemDecoration(new SwatchItemDecoration(getContext(), screenCenterX));
        recyclerView.setAdapter(new SwatchAdapter());

        snapHelper = new SwatchSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // we need to watch how the user scrolls
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // Only a settled scroll selects, so a fling does not pick each item it passes; the
                // item with an edge nearest the screen centre wins.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = findCenterPosition();
                    setScrollSelected(pos);
                }
            }
        });

        // In every constructor path layoutTextModel is still null here; the
        // Context/LayoutTextModel constructor applies the text again after assigning the field.
        ViewUtils.applyLayoutText(getContext().getAssets(), titleView, layoutTextModel);
    }

    public SwatchesHorizontalScrollRecyclerview(Context context) {
        this(context, (AttributeSet) null);
    }

    public SwatchesHorizontalScrollRecyclerview(Context context, LayoutTextModel layoutTextModel) {
        this(context);
        this.layoutTextModel = layoutTextModel;
        ViewUtils.applyLayoutText(getContext().getAssets(), titleView, layoutTextModel);
    }

    public void setSwatchModels(List<PDPSwatchTypeModel> swatchModels) {
        this.swatchModels = swatchModels;
    }

    @Override
    public void setVariantOptions(List<VariantValue> options) {
        // The values are copied into the owned list, so later changes to the caller's list do not
        // reach the adapter; every item is then rebound.
        variantOptions.clear();
        variantOptions.addAll(options);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public Optional<String> getSelectedVariantOption() {
        return selectedVariantOption;
    }

    @Override
    public void setSelectedVariantOption(final String variantOption) {
        // A case-insensitive match with the current choice returns early, so a settled scroll that
        // reselects the same value does not centre it again.
        if (selectedVariantOption.isPresent() && selectedVariantOption.get().equalsIgnoreCase(variantOption)) {
            return;
        }

        this.selectedVariantOption = Optional.of(variantOption);

        // Posted so the lookup and scroll run after pending layout; findViewByPosition gives null
        // for an off-screen item, and centerItem then scrolls there first.
        recyclerView.post(new Runnable() {

            @Override
            public void run() {

                // find the current selected position
                int currentPosition = getIndexForSelectedVariant();
                View view = layoutManager.findViewByPosition(currentPosition);
                centerItem(view, currentPosition);
                setTitle(currentPosition);
            }
        });
    }

    @Override
    public void clearSelectedVariantOption() {
        // Rebinds the items only; it neither scrolls nor resets the title.
        selectedVariantOption = Optional.absent();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setSelectedRunnable(Runnable runnable) {
        // Setting the same runnable again skips the posted re-selection below.
        if (selectedRunnable != null && selectedRunnable.equals(runnable)) {
            return;
        }
        this.selectedRunnable = runnable;

        recyclerView.post(new Runnable() {

            @Override
            public void run() {

                int position = getIndexForSelectedVariant();
                // Re-reports the stored choice, or index 0, through the new runnable.
                setScrollSelected(position);
            }
        });
    }

    @Override
    public void setVariantTitle(String variantTitle) {
        this.variantTitle = variantTitle;
        // Colour titles show the value under the screen centre; other titles are shown with colons
        // stripped, e.g. "Size:" becomes "Size".
        if (isColorVariant()) {
            int centerPosition = findCenterPosition();
            setTitle(centerPosition);
        } else {
            titleView.setText(variantTitle.replace(":", "").trim());
        }
    }

    @Override
    public void setMaxVariantTitleSize(int maxSize) {
        // maxSize is not read; the call only rebinds the items.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setSelectionHandlers(String sizeGuideText, Runnable sizeGuideRunnable, Runnable chatRunnable) {
        // The link is shown only when a handler is given; with null or empty text the layout's own
        // text stays.
        if (sizeGuideRunnable != null) {
            if (sizeGuideText != null && !sizeGuideText.isEmpty()) {
                sizeGuideView.setText(sizeGuideText);
            }
            sizeGuideView.setOnClickListener((v) -> invokeRunnable(sizeGuideRunnable, v));
            sizeGuideView.setVisibility(View.VISIBLE);
            sizeGuideView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            // The configured font is applied only when it preloads.
            if (TypefaceHelper.preloadTypeface(getContext().getAssets(),
                    MobileConfigManager.getInstance().getConfig().getAndroidFont())) {
                sizeGuideView.setTypeface(TypefaceHelper.getTypeface(getContext().getAssets(),
                        MobileConfigManager.getInstance().getConfig().getAndroidFont()), Typeface.NORMAL);
            }
        }
    }

    private static void invokeRunnable(Runnable runnable, View view) {
        runnable.run();
    }

    private void centerItem(final View view, final int currentPosition) {
        if (view != null) {
            final Rect bounds = new Rect();
            recyclerView.getDecoratedBoundsWithMargins(view, bounds);
            // Offset from the left edge is centre x minus half the decorated width minus the
            // measured width / 3.5. Example: 540 - (120 / 2 + (int) (100 / 3.5)) = 540 - 88 = 452.
            layoutManager.scrollToPositionWithOffset(currentPosition, screenCenterX - (bounds.width() / 2 + (int) (view.getMeasuredWidth() / 3.5)));
        } else {
            // item not laid out yet: scroll to it first, then center it after a short delay
            layoutManager.scrollToPosition(currentPosition);
            // The 100 ms delay gives the scroll time to lay the item out; if it is still missing,
            // nothing more happens.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final View view = layoutManager.findViewByPosition(currentPosition);
                    if (view != null) {
                        Rect bounds = new Rect();
                        recyclerView.getDecoratedBoundsWithMargins(view, bounds);
                        layoutManager.scrollToPositionWithOffset(currentPosition, screenCenterX - (bounds.width() / 2 + (int) (view.getMeasuredWidth() / 3.5)));
                    }
                }
            }, 100);
        }
    }

    private void setTitle(int position) {
        if (!isColorVariant()) {
            return;
        }

        // -1 means no item was found near the centre; an item with an empty label (a text swatch)
        // also resets the title.
        if (position != -1 && !TextUtils.isEmpty(variantOptions.get(position).getLabel())) {
            // color title followed by the selected value
            String format = variantTitle + variantOptions.get(position).getValue();
            titleView.setText(format);
        } else {
            // reset title to 'Color' only
            titleView.setText(variantTitle.replace(":", "").trim());
        }
    }

    private void setScrollSelected(int position) {
        // A -1 position or an empty list selects nothing and skips the runnable.
        if (position != -1 && !variantOptions.isEmpty()) {
            setSelectedVariantOption(variantOptions.get(position).getValue());
            setTitle(position);
            if (selectedRunnable != null) {
                selectedRunnable.run();
            }
        }
    }

    /**
     * Scans only the visible items, measuring from each edge to the screen centre and keeping the
     * smallest distance. Ties go to the earlier index. Example: with the centre at 540, an item
     * spanning 400–520 scores 20 and one spanning 530–650 scores 10, so the second wins. The scan
     * stops at the first missing view and returns -1 if none is found.
     */
    private int findCenterPosition() {

        int result = -1;

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        float distance = Float.MAX_VALUE;

        for (int i = first; i <= last; i++) {
            View v = layoutManager.findViewByPosition(i);
            if (v == null) {
                break;
            }

            float begin = v.getX();
            float end = v.getX() + v.getWidth();

            float dLeft = Math.abs(screenCenterX - begin);
            float dRight = Math.abs(screenCenterX - end);

            if (dRight < dLeft) {
                dLeft = dRight;
            }

            if (dLeft < distance) {
                distance = dLeft;
                result = i;
            }
        }

        return result;
    }

    private boolean isColorVariant() {
        // Matches the literal word or the string resource, so a title in either form counts as a
        // colour variant.
        return variantTitle.contains("Color") || variantTitle.contains(getContext().getString(R.string.pdp_color));
    }

    /**
     * Compares values case-sensitively and skips unavailable ones. With no selection, an unknown
     * value or an unavailable value, the result is 0.
     */
    private int getIndexForSelectedVariant() {
        if (!selectedVariantOption.isPresent()) {
            return 0;
        }
        for (int i = 0; i < variantOptions.size(); i++) {
            if (selectedVariantOption.get().equals(variantOptions.get(i).getValue()) && variantOptions.get(i).isAvailable()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The position is captured when the item is bound, so it holds until the item is rebound.
     */
    private final class SwatchClickListener implements OnClickListener {

        private final View clickedView;
        private final int position;

        SwatchClickListener(View clickedView, int position) {
            this.clickedView = clickedView;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The tapped view is laid out, so centerItem takes its immediate branch. Selection
            // happens before the runnable runs, and the title follows both.
            centerItem(v, position);
            setSelectedVariantOption(variantOptions.get(position).getValue());
            if (selectedRunnable != null) {
                selectedRunnable.run();
            }
            setTitle(position);
        }
    }

    private class TextViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.swatch_item_textview);
        }

        void bindText(String text, boolean isEnabled) {
            textView.setText(text);
            // Unavailable values stay clickable but are dimmed to 20% opacity.
            if (!isEnabled) {
                textView.setAlpha(0.2f);
            } else {
                textView.setAlpha(1.0f);
            }

            itemView.setOnClickListener(new SwatchClickListener(itemView, getAdapterPosition()));
        }
    }

    private class NetworkImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final View overlayView;

        NetworkImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.swatch_network_image);
            overlayView = itemView.findViewById(R.id.swatch_network_image_overlay);
        }

        /**
         * imageUrl is the option's label and url is its value, which becomes the content
         * description.
         */
        void bindImage(final String imageUrl, boolean isEnabled, String url) {
            if (getSwatchType().equalsIgnoreCase("circle")) {
                Glide.with(getContext())
                        .load(imageUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageView);
            } else {
                Glide.with(getContext())
                        .load(imageUrl)
                        .apply(new RequestOptions().fitCenter())
                        .into(imageView);
            }

            // Unavailable images get an overlay at 80% opacity but remain tappable.
            if (!isEnabled) {
                // not available
                overlayView.setVisibility(View.VISIBLE);
                overlayView.setAlpha(0.8f);
            } else {
                overlayView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new SwatchClickListener(itemView, getAdapterPosition()));

            itemView.setContentDescription(url);
        }

        /**
         * Defaults to "rectangle", and the last model named "Color" wins. Only "circle", in any
         * case, gets circular cropping; every other type is fit-centred.
         */
        private String getSwatchType() {
            String result = "rectangle";
            for (PDPSwatchTypeModel model : swatchModels) {
                if (model.getVariantName().equals("Color")) {
                    result = model.getSwatchType();
                }
            }

            return result;
        }
    }

    private class SwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int TYPE_TEXT = 0;
        private int TYPE_IMAGE = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_IMAGE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.swatch_network_image, parent, false);
                return new NetworkImageViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.swatch_item_textview, parent, false);
                return new TextViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Text holders show the value, while image holders load the label as the image source.
            if (holder instanceof TextViewHolder) {
                ((TextViewHolder) holder).bindText(variantOptions.get(position).getValue(), variantOptions.get(position)
                        .isAvailable());
            } else {
                ((NetworkImageViewHolder) holder).bindImage(variantOptions.get(position).getLabel(),
                        variantOptions.get(position).isAvailable(),
                        variantOptions.get(position).getValue());
            }
        }

        @Override
        public int getItemCount() {
            return variantOptions.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null label means a text swatch; any other label, even an empty one, means an image
            // swatch.
            if (variantOptions.get(position).getLabel() == null) {
                return TYPE_TEXT;
            } else {
                return TYPE_IMAGE;
            }
        }
    }
}
