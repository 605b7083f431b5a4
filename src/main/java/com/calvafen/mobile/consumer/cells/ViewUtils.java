/*
 * Static helpers that turn layout and style data into Android view settings. Style strings such as
 * sizes, type names and alignments are mapped to sp sizes, typeface styles and gravity. Text style
 * models are applied to a TextView in a fixed order, with a loaded font applied near the end. Dp,
 * sp and layout-unit values are converted to pixels, some through the current display metrics and
 * some through the default display's width.
 */
package com.calvafen.mobile.consumer.cells;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.BorderModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTextModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.TextStylesModel;
import com.calvafen.mobile.consumer.util.JsonUtils;
import com.calvafen.mobile.consumer.util.TypefaceHelper;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Makes the view visible at zero alpha and animates it to full opacity over fadeTime
     * milliseconds; clearing the listener keeps a listener left from an earlier animation on the
     * same view from firing.
     */
    public static void fadeIn(View view, int fadeTime) {
        // Set the content view to 0% opacity but visible, so that it is visible
        // (but fully transparent) during the animation.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);

        // Animate the content view to 100% opacity, and clear any animation
        // listener set on the view.
        view.animate()
                .alpha(1f)
                .setDuration(fadeTime)
                .setListener(null);

    }

    /**
     * Fades in with a default duration of 250 ms.
     */
    public static void fadeIn(View view) {
        fadeIn(view, 250);
    }

    /**
     * Maps a size name, ignoring case, to a text size in sp; any unknown name falls back to the
     * medium size of 18, and a null name throws.
     */
    public static float toFontSize(String type) {
        if (type.equalsIgnoreCase("large")) return 22f;
        else if (type.equalsIgnoreCase("medium")) return 18f;
        else if (type.equalsIgnoreCase("small")) return 14f;
        else if (type.equalsIgnoreCase("tiny")) return 10f;
        else return 18f;
    }


    /**
     * Maps a style name, ignoring case, to a Typeface style constant; every unmatched name,
     * including empty, gives NORMAL, so names like regular or strikethrough produce plain text.
     */
    public static int toTypefaceStyle(String type) {
        if (type.equalsIgnoreCase("bold")) return Typeface.BOLD;
        else if (type.equalsIgnoreCase("bolditalic")) return Typeface.BOLD_ITALIC;
        else if (type.equalsIgnoreCase("italic")) return Typeface.ITALIC;
        else if (type.equalsIgnoreCase("normal")) return Typeface.NORMAL;
        else if (type.isEmpty()) return Typeface.NORMAL;
        else return Typeface.NORMAL;
    }

    /**
     * Builds the default font family in the mapped style, e.g. bolditalic gives the default family
     * in BOLD_ITALIC.
     */
    public static Typeface createTypeface(String type) {
        final int style = toTypefaceStyle(type);
        return Typeface.create((String) null, style);
    }

    /**
     * Only left, right and center are recognized, ignoring case; anything else gives NO_GRAVITY.
     */
    public static int toGravity(String alignment) {
        if (alignment.equalsIgnoreCase("left")) return Gravity.LEFT;
        else if (alignment.equalsIgnoreCase("right")) return Gravity.RIGHT;
        else if (alignment.equalsIgnoreCase("center")) return Gravity.CENTER;
        else return Gravity.NO_GRAVITY;
    }


    /**
     * Converts dp to pixels with the context's display density, truncating; e.g. 10 dp at density
     * 2.75 is 27.5 and becomes 27.
     */
    public static int dpToPx(int dp, Context context) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                r.getDisplayMetrics());
    }

    /**
     * Same conversion for a fractional dp value, which is narrowed to float before scaling and
     * truncated afterwards.
     */
    public static int dpToPx(double dp, Context context)
    {
        BigDecimal dpDecimal = new BigDecimal(dp);
        float dpFloat = dpDecimal.floatValue();
        Resources r = context.getResources();
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpFloat,
                r.getDisplayMetrics());

    }

    /**
     * Inverse of the dp conversion, using densityDpi over the 160 dpi baseline; e.g. 540 px at 480
     * dpi divides by 3 to give 180 dp, with any fraction truncated.
     */
    public static int pxToDp(int px, Context context) {

        return (int) (px / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Unlike the int overloads, this adds 0.5 so a later int cast rounds instead of truncating;
     * the float itself is returned unrounded, e.g. 10 dp at density 2.75 gives 28.0.
     */
    public static float dpToPx(Resources res, float dp)	{
        final float scale = res.getDisplayMetrics().density;
        return  (dp * scale + 0.5f);
    }

    /**
     * Uses scaledDensity, so the result also follows the user's font scale setting.
     */
    public static float spToPx(Resources resources, float sp) {
        return sp * resources.getDisplayMetrics().scaledDensity;
    }


    /**
     * Replaces any earlier layout params on the view with full-width, wrap-content LinearLayout
     * params and a 10 dp bottom margin.
     */
    public static void applyBottomMargin(View v, Context context)
    {
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cellParams.bottomMargin = dpToPx(10, context);
        v.setLayoutParams(cellParams);

    }

    /**
     * Each style field falls back when absent: no line limit for a missing or zero max, black
     * color, medium size, regular type, left alignment and the Roboto font name.
     */
    public static void applyTextStyle(AssetManager assetManager, TextView textView, TextStylesModel textStyle)
    {
        final int maxLines = textStyle.getMaxLines().or(0);

        if (maxLines > 0)
            textView.setMaxLines(maxLines);

        textView.setTextColor(JsonUtils.colorFromModel(textStyle.getColor().orNull(), Color.BLACK));
        textView.setTextSize(toFontSize(textStyle.getSize().or("medium")));

        final String textType = textStyle.getType().or("regular");
        // Strikethrough, capitalize and underline are decoration types that leave the typeface
        // untouched here; only the other types choose a typeface style.
        if (textType.equalsIgnoreCase("strikethrough")) {
            textView.setPaintFlags(textView.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else if (textType.equalsIgnoreCase("capitalize")) {
            textView.setAllCaps(true);
        }
        else if (textType.equalsIgnoreCase("underline")) {
            textView.setPaintFlags(textView.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
        }
        else {
            textView.setTypeface(createTypeface(textType));
        }

        textView.setGravity(toGravity(textStyle.getAlignment().or("left"))); // defaults to left

        String fontName = textStyle.getFont().or("Roboto");
        // This runs after the style step, so a font that loads replaces the typeface chosen there
        // with the same style taken from the loaded font.
        if (TypefaceHelper.preloadTypeface(assetManager, fontName)) {
            Typeface fontTypeface = TypefaceHelper.getTypeface(assetManager, fontName);
            // Decoration types map to NORMAL in toTypefaceStyle, so for them the loaded font is
            // always set plain.
            textView.setTypeface(fontTypeface, toTypefaceStyle(textType));
        }

    }

    /**
     * Applies only the fields present in the model and leaves the rest of the view as it was; a
     * null model changes nothing.
     */
    public static void applyLayoutText(AssetManager assetManager, TextView textView, LayoutTextModel textStyle)
    {
        if (textStyle == null) {
            return;
        }

        if (textStyle.getColor() != null) {
            textView.setTextColor(textStyle.getColor().toAndroidColor());
        }

        if (textStyle.getSize() != null) {
            textView.setTextSize(textStyle.getSize().getSizeInSp());
        }

        // The font is set before the type switch so that BOLD and ITALIC restyle the loaded font
        // rather than being overwritten by it.
        String fontName = textStyle.getAndroidFont();
        if (TypefaceHelper.preloadTypeface(assetManager, fontName)) {
            Typeface fontTypeface = TypefaceHelper.getTypeface(assetManager, fontName);
            textView.setTypeface(fontTypeface, Typeface.NORMAL);
        }

        // Only one type applies; bold or italic replaces the current typeface's style with that
        // single style, so the two never combine here.
        switch (textStyle.getType()) {
            case STRIKETHROUGH:
                textView.setPaintFlags(textView.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case UPPERCASE:
                textView.setAllCaps(true);
                break;
            case UNDERLINE:
                textView.setPaintFlags(textView.getPaintFlags()
                        | Paint.UNDERLINE_TEXT_FLAG);
                break;
            case BOLD:
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                break;
            case ITALIC:
                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                break;
            default:
                break;
        }

        if (textStyle.getAlignment() != null) {
            textView.setGravity(textStyle.getAlignment().getAlignment());
        }
    }

    /**
     * Fills the background with colorId, which goes straight to setColor as a color value, rounds
     * corners by the border radius and strokes the border width in the border color, or black if
     * none.
     */
    public static void applyBorder (View view, int colorId, BorderModel border) {
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setColor(colorId);
        bgShape.setCornerRadius(border.getRadius());
        bgShape.setStroke(border.getWidth(), JsonUtils.colorFromModel(border.getColor().orNull(), Color.BLACK));
        view.setBackgroundDrawable(bgShape);
    }

    /**
     * Expects a number followed by one trailing character such as a percent sign; the number is
     * truncated to an int first, e.g. 33.9% becomes 33, so on a 1080 px screen at scale 1 the
     * result is 33 * 0.01 * 1080 = 356.4, truncated to 356. Null gives 0; a non-numeric string
     * throws NumberFormatException.
     */
    public static int percentOfWidth(String percent, float scale)
    {
        if (percent == null) {
            return 0;
        }
        int intPercent = (int) Double.parseDouble(percent.substring(0, percent.length() - 1));
        return (int) (intPercent * .01 * screenWidth() * scale);

    }

    /**
     * Reads the full pixel width of the default display through the application instance, so it
     * does not depend on any view or activity.
     */
    public static int screenWidth() {
        Display display = ((WindowManager) CalvaFenApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Divides the screen width into 1024 layout units, e.g. 0.75 px per unit on a 768 px wide
     * screen.
     */
    public static double widthUnit()
    {
        return screenWidth()/1024.0;
    }

    /**
     * Drops the last two characters as a unit suffix, parses the rest and scales by the layout
     * unit, truncating; e.g. 512 units on a 1080 px screen give 512 * 1080 / 1024 = 540. Null
     * gives 0.
     */
    public static int unitsToPx(String units)
    {
        if (units == null)
            return 0;
        float floatUnits = Float.parseFloat(units.substring(0, units.length() - 2));
        return (int)(floatUnits * widthUnit());
    }
}
