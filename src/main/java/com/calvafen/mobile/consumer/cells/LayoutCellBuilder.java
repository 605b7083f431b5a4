/*
 * Assembles one layout cell view from a media content area (image, GIF, video or 360 video), an
 * optional text footer, and border and corner overlays from a CellStyle, plus padding and a click
 * listener. Callers set content or call an addMedia method, add a footer and a listener, then call
 * build. build inflates the item layout and puts the content and footer into its image_area and
 * text_area frames. setExpandable must come before addMedia, because the chevron is drawn when the
 * media is created. The static setupWebView and setupTapView place overlay views by layout units
 * and forward short taps to the parent cell's click listener.
 */
package com.calvafen.mobile.consumer.cells;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.ui.misc.Three60ViewFragment;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import org.json.JSONObject;

public class LayoutCellBuilder {
    private final Activity activity;

    private final int horizontalPadding;
    private final int verticalPadding;
    private final boolean showTextArea;
    /**
     * Footer heights scale with unitSize: 2.5 gives (int)(122*2.5)=305 px compact and
     * (int)(190*2.5)=475 px full.
     */
    private final int compactHeight;
    private final int fullHeight;
    private final boolean compact;
    private final CellStyle style;

    /**
     * This is the media root. addText casts it to ViewGroup and build adds it to the frame, so it
     * must be set before either call.
     */
    private View content;
    private View footer;
    /**
     * Used as the cell's testing_name_tag_id tag and, with " text" appended, as the footer's tag.
     */
    private String testName = "UNKNOWN CELL";
    private View.OnClickListener clickListener;
    private boolean expandable = false;
    private boolean expanded = false;

    public LayoutCellBuilder(Activity activity, int horizontalPadding, int verticalPadding, boolean showTextArea, double unitSize, boolean compact, CellStyle style) {
        this.activity = activity;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.showTextArea = showTextArea;
        this.compactHeight = (int) (122 * unitSize);
        this.fullHeight = (int) (190 * unitSize);
        this.compact = compact;
        this.style = style;
    }

    public LayoutCellBuilder setContent(View content) {
        this.content = content;
        return this;
    }

    public View getContent() {
        return content;
    }

    /**
     * Media fills the parent height and the image keeps the scale type from its inflated layout.
     */
    public LayoutCellBuilder addMedia(String imageUrl, String contentType, String imageAlt, boolean accessibility) {
        return addMediaCell(imageUrl, false, contentType, ViewGroup.LayoutParams.MATCH_PARENT, imageAlt, accessibility);
    }

    /**
     * Fixed pixel height; plain images are scaled fit-center on a white background.
     */
    public LayoutCellBuilder addMediaWithHeight(String imageUrl, String contentType, int height, String imageAlt, boolean accessibility) {
        return addMediaCell(imageUrl, true, contentType, height, imageAlt, accessibility);
    }

    /**
     * Wraps the media in a FrameLayout and makes it the content, replacing any earlier content.
     * The generated id lets a 360 fragment be attached to the frame.
     */
    public LayoutCellBuilder addMediaCell(final String imageUrl, boolean fitCenter, String contentType, int height, final String imageAlt, boolean accessibility){
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setId(View.generateViewId());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

        frameLayout.setLayoutParams(params);
        FrameLayout.LayoutParams mediaViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // contentType must not be null, because a switch on a String rejects null. Unknown types
        // fall to the image branch.
        switch (contentType) {
            case "GIF":
                try {
                    ImageView gifImageView = new ImageView(activity);
                    gifImageView.setLayoutParams(mediaViewParams);

                    // Only valid, non-empty URLs go to Glide; otherwise the view stays empty.
                    if(imageUrl != null && !imageUrl.isEmpty() && URLUtil.isValidUrl(imageUrl)) {
                        Glide.with(activity).load(imageUrl).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).into(gifImageView);
                    }

                    gifImageView.setContentDescription(imageAlt);
                    frameLayout.addView(gifImageView);
                    if (accessibility) {
                        gifImageView.setContentDescription(imageAlt);
                    }
                } catch (OutOfMemoryError e) {
                    // the cell is left without the GIF
                }
                break;
            case "VIDEO":
                ExoPlayerVideoView exoPlayerVideoView = new ExoPlayerVideoView(activity);
                exoPlayerVideoView.setUrl(imageUrl);
                exoPlayerVideoView.prepare();
                exoPlayerVideoView.setLayoutParams(new FrameLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                if(accessibility){
                    exoPlayerVideoView.setContentDescription(imageAlt);
                }

                frameLayout.addView(exoPlayerVideoView);
                break;
            // There is no break here: after the fragment is queued, the image branch below also
            // runs and adds a NetworkImageView to the same frame. The cast requires a
            // FragmentActivity.
            case "360VIDEO":
                Three60ViewFragment fragment = Three60ViewFragment.newInstance(imageUrl, true);
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .beginTransaction()
                        .add(frameLayout.getId(), fragment)
                        .commit();
            default:
                // Inflated with no parent, so the layout params set below take the place of the
                // XML ones.
                NetworkImageView imageView = (NetworkImageView) activity.getLayoutInflater().inflate(R.layout.layout_image_area_generic, null);

                if(imageUrl != null && !imageUrl.isEmpty() && URLUtil.isValidUrl(imageUrl)) {
                    imageView.setImageUrl(imageUrl, ApiClient.getImageLoader());
                }

                if (fitCenter) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setBackgroundColor(Color.WHITE);
                }

                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                if (accessibility) {
                    imageView.setContentDescription(imageAlt);
                }
                imageView.setTag(R.id.cell_image_tag);

                frameLayout.addView(imageView);
        }

        // When accessibility is off, hides the frame and all its children from accessibility
        // services.
        if (!accessibility) {
            frameLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }

        // The chevron shows the expand state at the moment this method runs; a later setExpandable
        // does not redraw it.
        if (expandable) {
            ImageView chevron = new ImageView(activity);
            if (expanded) {
                chevron.setImageResource(R.drawable.ic_chevron_up);
            } else {
                chevron.setImageResource(R.drawable.ic_chevron_down);
            }
            chevron.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            // The chevron is 45x45 px, pinned top-right with fixed pixel margins, and is not
            // scaled by unit size.
            FrameLayout.LayoutParams chevronParams = new FrameLayout.LayoutParams(45,45);
            chevronParams.gravity = Gravity.TOP | Gravity.RIGHT;
            chevronParams.setMargins(30, 30, 40, 30);
            chevron.setLayoutParams(chevronParams);
            frameLayout.addView(chevron);
        }

        return setContent(frameLayout);
    }

    private LayoutCellBuilder setFooter(View footer) {
        this.footer = footer;
        return this;
    }

    /**
     * Appends a text view on top of the media content, which must already be a ViewGroup. Empty
     * text still gets "0%" but is hidden. The model size is doubled, so a model size of 12 gives
     * setTextSize(24), in sp.
     */
    LayoutCellBuilder addText(String text, LayoutTextModel textModel) {
        TextView textView = new TextView(activity);
        textView.setId(R.id.instant_ques_result_view);
        if (TextUtils.isEmpty(text)) {
            textView.setText("0%");
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        ViewUtils.applyLayoutText(activity.getAssets(), textView, textModel);
        // Size and background are set after applyLayoutText, so they take precedence over any it
        // applied.
        textView.setTextSize(textModel.getSize().getSizeInSp() * 2);
        textView.setBackgroundColor(activity.getResources().getColor(R.color.translucent));
        ((ViewGroup) content).addView(textView);
        return this;
    }

    public LayoutCellBuilder setFooterText(String footerText) {
        return setFooter(createTextArea(null, footerText));
    }

    public LayoutCellBuilder setFooterWithHeader(String header, String text) {
        return setFooter(createTextArea(header, text));
    }

    public LayoutCellBuilder setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public LayoutCellBuilder setExpandable(boolean expandable, boolean expanded) {
        this.expandable = expandable;
        this.expanded = expanded;
        return this;
    }

    public LayoutCellBuilder setTestName(String testName) {
        this.testName = testName;
        return this;
    }

    /**
     * Blank strings count as absent. With both absent it returns null, so build collapses the text
     * area to height 0. A missing header hides its view, and a missing text leaves the text view
     * as inflated.
     */
    private View createTextArea(String header, String text) {
        if (header != null && header.trim().isEmpty()) {
            header = null;
        }
        if (text != null && text.trim().isEmpty()) {
            text = null;
        }

        if (header == null && text == null) {
            return null;
        }

        ViewGroup textArea = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_text_area_generic, null);

        TextView headerTextView = (TextView)textArea.findViewById(R.id.header_text);
        if (header != null) {
            headerTextView.setText(header);
        } else {
            headerTextView.setVisibility(View.GONE);
        }

        if (text != null) {
            TextView textTextView = (TextView)textArea.findViewById(R.id.text);
            textTextView.setText(text);
        }

        return textArea;
    }

    /**
     * content must be set before this call, since it is added to the image area as is.
     */
    public View build() {
        ViewGroup itemView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_item, null);
        View borderOverlay = itemView.findViewById(R.id.border_overlay);
        View borderMaskOverlay = itemView.findViewById(R.id.border_mask_overlay);

        // The border overlay shows only for THIN borders. Its drawable follows the corner style
        // and is tinted with the border colour.
        if (style.getBorderThickness() == BorderThickness.THIN) {
            if (style.getCorners() == CornerStyle.ROUNDED) {
                borderOverlay.setBackgroundResource(R.drawable.rounded_border);
            } else {
                borderOverlay.setBackgroundResource(R.drawable.sharp_border);
            }

            borderOverlay.setVisibility(View.VISIBLE);

            Drawable background = borderOverlay.getBackground();
            // MULTIPLY tints the drawable set just above with the border colour.
            background.setColorFilter(style.getBorderColor(), PorterDuff.Mode.MULTIPLY);
        } else {
            borderOverlay.setVisibility(View.GONE);
        }

        // The mask overlay depends only on the corner style, not on the border thickness, and is
        // tinted with the layout background colour.
        if (style.getCorners() == CornerStyle.ROUNDED) {
            borderMaskOverlay.setVisibility(View.VISIBLE);
            Drawable background = borderMaskOverlay.getBackground();
            background.setColorFilter(style.getBackgroundColor(), PorterDuff.Mode.MULTIPLY);
        } else {
            borderMaskOverlay.setVisibility(View.GONE);
        }

        itemView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // Weight 1 makes cells in the same LinearLayout split the space evenly.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        FrameLayout mediaArea = (FrameLayout) itemView.findViewById(R.id.image_area);
        mediaArea.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout footerArea = (FrameLayout) itemView.findViewById(R.id.text_area);
        // The footer shows only when one exists and showTextArea is set; otherwise height 0
        // collapses the area.
        if (footer != null && showTextArea) {
            footer.setTag(R.id.testing_name_tag_id, testName + " text");

            if (compact) {
                footerArea.getLayoutParams().height = compactHeight;
            } else {
                footerArea.getLayoutParams().height = fullHeight;
            }
            footerArea.addView(footer);

        } else {
            footerArea.getLayoutParams().height = 0;
        }

        if (clickListener != null) {
            itemView.setOnClickListener(clickListener);
        }

        itemView.setTag(R.id.testing_name_tag_id, testName);

        return itemView;
    }

    /**
     * Returns whether filling account placeholders changed the html, compared ignoring case. Empty
     * filled html leaves the view's content and visibility as they were.
     */
    public static boolean setupWebView(WebView webview, JSONObject layoutData, float unitSize, View layoutParent) {
        // The unitSize argument serves as the container width for the percentage width in
        // setupTapView.
        setupTapView(webview, layoutData, unitSize, layoutParent);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        // Together with overview mode and a wide viewport, an initial scale of 1 lets the page be
        // scaled to the view width.
        webview.setInitialScale(1);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);

        String html = layoutData.optString("html", "");
        html = TypefaceHelper.wrapWithFontFaces(html);
        String filledHtml = AccountHelper.fillPlaceholdersInView(html, webview);

        // true when placeholders changed the html
        boolean htmlDiffers = html != null && !html.equalsIgnoreCase(filledHtml);

        if (!filledHtml.isEmpty()) {
            // With the assets base URL, relative paths in the html resolve against the app's
            // bundled assets.
            webview.loadDataWithBaseURL("file:///android_asset/", filledHtml, "text/html", "UTF-8", null);
            webview.setVisibility(View.VISIBLE);
        }
        return htmlDiffers;
    }

    /**
     * Places a view by layout units, sizes it from percentage width and unit height, and forwards
     * short taps to layoutParent's click listener.
     */
    public static void setupTapView(View tapView, final JSONObject layoutData, float containerWidth, final View layoutParent) {
        tapView.setX(ViewUtils.unitsToPx(layoutData.optString("x")));
        tapView.setY(ViewUtils.unitsToPx(layoutData.optString("y")));
        tapView.setVerticalScrollBarEnabled(false);
        tapView.setHorizontalScrollBarEnabled(false);
        float tapWidth = ViewUtils.percentOfWidth(layoutData.optString("width"), containerWidth);
        tapView.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            // This is the most movement, in px on each axis, that still counts as a tap. Down at
            // (100,100) and up at (250,180) moves 150 and 80, so it is a tap.
            private int threshold = 200;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch(action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = motionEvent.getX();
                        float upY = motionEvent.getY();
                        // Forwards only when the parent has a listener. callOnClick runs that
                        // listener without the other effects of a click.
                        if (layoutParent.hasOnClickListeners() && isTap(downX, upX, downY, upY)) {
                            layoutParent.callOnClick();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }

            private boolean isTap(float downX, float upX, float downY, float upY) {
                float deltaX = Math.abs(downX - upX);
                float deltaY = Math.abs(downY - upY);

                return deltaX <= threshold && deltaY <= threshold;
            }
        });
        int tapHeight = ViewUtils.unitsToPx(layoutData.optString("height"));
        tapView.setLayoutParams(new FrameLayout.LayoutParams((int)tapWidth, tapHeight));
        tapView.setBackgroundColor(0x42);
    }
}
