/*
 * Renders a ButtonConfig as a single-line, auto-sizing button styled from the config and the
 * app-wide MobileConfig palette. Taps go either to a caller-supplied ActionCallback or, for
 * NOTIFYME buttons on a push-registered device, into a subscribe flow. That flow fetches
 * subscriptions asynchronously, and bindSubscription then either posts the success look or
 * installs a click handler. The handler subscribes, shows any server message, refetches
 * subscriptions and binds again. applyStyle serves both the initial and success looks and returns
 * the text color it set; the config survives recreation inside the Bundle built by
 * onSaveInstanceState.
 */
package com.calvafen.mobile.consumer.views.form.button;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.notifications.PushRegistration;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.notification.DisplayMessageResponse;
import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;

import java.util.Set;

public class ButtonForm extends AppCompatButton {

    /**
     * Bundle keys for the parent view state and the parcelled config.
     */
    private static String superStateKey = "SUPER_STATE_KEY";
    private static String configKey = "CONFIG_KEY";

    /**
     * Replaced on restore; read by the click handlers and the success state.
     */
    private ButtonConfig config;

    public ButtonForm(Context context,
                      NotificationManager2 notificationManager,
                      ActionCallback callback,
                      ButtonConfig config,
                      MobileConfig mobileConfig,
                      int textSize) {
        super(context);
        this.config = config;
        init(notificationManager, callback, textSize, mobileConfig);
    }

    private void init(NotificationManager2 notificationManager,
                      ActionCallback callback,
                      int textSize,
                      MobileConfig mobileConfig) {
        // Text shrinks or grows between 8 and 20 sp, in 1 sp steps, to fit the single line.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, 20, 1, TypedValue.COMPLEX_UNIT_SP);

        // Padding of 5 dp horizontally and 2 dp vertically, converted to pixels for the current
        // screen density.
        int paddingWidth = ViewUtils.dpToPx(5, getContext());
        int paddingHeight = ViewUtils.dpToPx(2, getContext());
        setPadding(paddingWidth, paddingHeight, paddingWidth, paddingHeight);

        setMaxLines(1);
        // The label must be set before applyStyle, because the underline for link or underlined
        // styles spans only the text present at that moment.
        setText(config.getLabel());
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        applyStyle(config.getStyle(), mobileConfig);

        // The custom font is used only when its name is configured and it preloads successfully;
        // otherwise the theme font stays.
        String fontName = mobileConfig.getLayoutCellDisplayTextFont();

        if (fontName != null && TypefaceHelper.preloadTypeface(getContext().getAssets(), fontName)) {
            Typeface typeface = TypefaceHelper.getTypeface(getContext().getAssets(), fontName);
            setTypeface(typeface, Typeface.NORMAL);
        }

        Optional<String> registrationId = PushRegistration.getRegistrationId();

        // Notify-me handling needs a push registration id; without one, a NOTIFYME button takes
        // the plain callback path.
        if(ButtonConfig.Action.NOTIFYME == config.getAction() && registrationId.isPresent()) {
            // The campaign id is the URL's last path segment, so a path ending in /campaigns/c42
            // gives c42. Uri.parse rejects null, so a NOTIFYME config needs a URL here.
            String campaignId = Uri.parse(config.getUrl()).getLastPathSegment();

            // No click listener is set on this path yet; one is bound only after the subscription
            // list arrives.
            notificationManager.getSubscriptions( (subscriptions) -> onNotifyMeSubscribed(mobileConfig, campaignId, notificationManager, subscriptions 	));
        } else {
            setOnClickListener( (view) -> handleClick(callback, view));
        }
    }

    private void onNotifyMeSubscribed(MobileConfig mobileConfig,
                                      String campaignId,
                                      NotificationManager2 notificationManager,
                                      Set<String> subscriptions) {
        // A null set skips binding, so no listener is installed.
        if (subscriptions != null) {
            bindSubscription(mobileConfig, subscriptions, campaignId, notificationManager);
        }
    }

    /**
     * Forwards the action, URL and enabled flag even when the flag is false, leaving the decision
     * to the callback; with a null callback the tap does nothing.
     */
    private void handleClick(ActionCallback callback, View view) {
        if (callback != null) {
            callback.onAction(config.getAction(), config.getUrl(), config.isEnabled());
        }
    }

    /**
     * Resolves colors in three layers: explicit style colors first, else the primary button
     * palette from MobileConfig, and then a recognised variant overrides both. For example, a null
     * style gives the primary palette, and variant "Secondary" (case-insensitive) gives the
     * secondary palette whatever colors the style holds. Returns the text color applied, so
     * callers can tint icons to match.
     */
    private Integer applyStyle(StyleConfigModel style, MobileConfig mobileConfig) {
        Integer backgroundColor = style != null && style.getBackgroundColor() != null
                ? style.getBackgroundColor()
                : mobileConfig.getPrimaryButtonColor();

        Integer textColor = style != null && style.getTextColor() != null
                ? style.getTextColor()
                : mobileConfig.getPrimaryButtonTextColor();

        // if necessary, assign implicit overrides based on style variants
        if (style != null) {
            if ("primary".equalsIgnoreCase(style.getVariant())) {
                backgroundColor = mobileConfig.getPrimaryButtonColor();
                textColor = mobileConfig.getPrimaryButtonTextColor();
            } else if ("secondary".equalsIgnoreCase(style.getVariant())) {
                backgroundColor = mobileConfig.getSecondaryButtonColor();
                textColor = mobileConfig.getSecondaryButtonTextColor();
            } else if ("transaction".equalsIgnoreCase(style.getVariant())) {
                backgroundColor = mobileConfig.getTransactionButtonColor();
                textColor = mobileConfig.getTransactionButtonTextColor();
            } else if ("hollow".equalsIgnoreCase(style.getVariant())) {
                // Color 0 is fully transparent, and 0xff000000 is opaque black.
                backgroundColor = 0;
                textColor = 0xff000000;
            } else if ("hollowBorder".equalsIgnoreCase(style.getVariant())) {
                setBackgroundResource(R.drawable.form_field_border);
                backgroundColor = null;
                textColor = 0xff000000;
            } else if ("link".equalsIgnoreCase(style.getVariant())) {
                backgroundColor = 0;
                textColor = 0xff000000;
            }
        }

        GradientDrawable colorDrawable;

        // A null background color still yields a fresh drawable filled with transparent 0, so the
        // stroke and corner settings below always have a target.
        if (backgroundColor != null) {
            colorDrawable = new GradientDrawable();
            colorDrawable.setColor(backgroundColor);
        } else {
            colorDrawable = new GradientDrawable();
            colorDrawable.setColor(0);
        }

        if (style != null) {
            // A stroke is drawn only with a positive width and a color; the width is in dp and is
            // converted to pixels for the screen density.
            if (style.getBorderWidth() > 0.0 && style.getBorderColor() != null) {
                colorDrawable.setStroke(ViewUtils.dpToPx(style.getBorderWidth(), getContext()), style.getBorderColor());
            }

            if (style.isRounded()) {
                // Rounded styles get a fixed 2 dp corner radius.
                colorDrawable.setCornerRadius(ViewUtils.dpToPx(getResources(), 2.0F));
            }

            // Underlines the whole current text with one span; text set later through setText with
            // a plain String carries no underline.
            if ("link".equalsIgnoreCase(style.getVariant()) || style.isUnderlined()) {
                SpannableString spanString = new SpannableString(this.getText());
                spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                setText(spanString);
            }
        }

        setBackground(colorDrawable);

        setTextColor(textColor);
        return textColor;
    }

    private void bindSubscription(MobileConfig mobileConfig, Set<String> subscriptions, String campaignId, NotificationManager2 notificationManager) {
        // The success look appears only when the campaign is subscribed and a success style
        // exists; otherwise, including a subscribed campaign with no success style, a tap submits
        // the subscription. post queues the restyling on the view's message queue so it runs on
        // the UI thread.
        if(subscriptions != null && subscriptions.contains(campaignId) && config.getSuccessStyle() != null) {
            post( () -> showSuccessState(mobileConfig) );
        } else {
            setOnClickListener( (view) -> submitNotifyMe(campaignId, notificationManager, mobileConfig, view));
        }
    }

    private void showSuccessState(MobileConfig mobileConfig) {
        Context context = getContext();
        // The posted work can run after the hosting Activity is finishing or destroyed; in that
        // case it returns without touching the view.
        if (context == null || (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))) {
            return;
        }

        Integer textColor = applyStyle(config.getSuccessStyle().getStyle(), mobileConfig);

        if(config.getSuccessStyle().isShowCheckmark()) {
            // The checkmark's side is about 41% of the button height: for a 100 px button, 100 /
            // 1.7 = 58.8 and 100 - 58.8 = 41.2, truncated to 41 px.
            int squareSize = (int) (getHeight() - getHeight() / 1.7);
            Drawable checkMark = getResources().getDrawable(R.drawable.checkmark_custom);

            // mutate gives this drawable its own state, so the tint does not change other users of
            // the same resource.
            checkMark.mutate();
            checkMark.setBounds(0, 0, squareSize, squareSize);

            // Tinted to the success text color so icon and label match, falling back to opaque
            // black.
            if (textColor != null) {
                DrawableCompat.setTint(checkMark, textColor);
            } else {
                DrawableCompat.setTint(checkMark, 0xff000000);
            }

            // Placed on the right side; setCompoundDrawables uses the bounds set above rather than
            // the drawable's intrinsic size.
            setCompoundDrawables(null, null, checkMark, null);
        }

        String message = config.getSuccessStyle().getMessage();
        // An empty or null message keeps the current label.
        if (!TextUtils.isEmpty(message)) {
            setText( message );
        }

        // Removing the listener ends the flow, so a subscribed button no longer reacts to taps.
        setOnClickListener(null);
    }

    /**
     * Every tap records an engagement event, even when the campaign id is empty and no request is
     * sent.
     */
    private void submitNotifyMe(String campaignId, NotificationManager2 notificationManager, MobileConfig mobileConfig, View view) {
        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent(
                "", AnalyticsCategory.EVENT, EventAction.NOTIFY_ME_ENGAGEMENT, "", 0));

        if(!TextUtils.isEmpty(campaignId)) {
            // On success, the server message is shown and subscriptions are rechecked. API errors
            // and failures only toast the error message and keep the current listener, so the user
            // can tap again.
            notificationManager.subscribe(campaignId,
                    (displayMessageResponse) -> handleNotifyResult(notificationManager, mobileConfig, campaignId, displayMessageResponse),
                    new ApiCallback() {
                        @Override
                        public void onApiError(ApiResponse apiResponse) {
                            ToastUtils.showToast(apiResponse.getErrorMessage());
                        }

                        @Override
                        public void onFailure(ApiResponse apiResponse) {
                            ToastUtils.showToast(apiResponse.getErrorMessage());
                        }
                    })
            ;
        }
    }

    private void handleNotifyResult(NotificationManager2 notificationManager, MobileConfig mobileConfig, String campaignId, DisplayMessageResponse displayMessageResponse) {
        if (!TextUtils.isEmpty(displayMessageResponse.getDisplayMessage())) {
            ToastUtils.showToast(displayMessageResponse.getDisplayMessage());
        }
        // The subscription list is refetched rather than relying on the subscribe reply, and
        // bindSubscription then chooses between the success look and a new submit listener.
        notificationManager.getSubscriptions( (subscriptions) -> checkSubscription(mobileConfig, campaignId, notificationManager, subscriptions));
    }

    private void checkSubscription(MobileConfig mobileConfig, String campaignId, NotificationManager2 notificationManager, Set<String> subscriptions) {
        if (subscriptions != null) {
            bindSubscription(mobileConfig, subscriptions, campaignId, notificationManager);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(superStateKey, super.onSaveInstanceState());
        bundle.putParcelable(configKey, config);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any state that is not a Bundle goes to the parent unchanged; for a Bundle, the parent
        // receives only its own saved state.
        if (state instanceof Bundle) {
            Bundle restoredBundle = (Bundle) state;
            config = restoredBundle.getParcelable(configKey);
            state = restoredBundle.getParcelable(superStateKey);
        }

        super.onRestoreInstanceState(state);
    }

    /**
     * Receives taps on buttons outside the notify-me flow.
     */
    public interface ActionCallback {
        void onAction(ButtonConfig.Action action, String url, boolean enabled);
    }
}
