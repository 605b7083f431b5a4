/*
 * Static helpers for UI and device chores used across the app: converting dp to pixels, showing
 * and hiding the soft keyboard, validating emails and phone numbers, correcting photo rotation
 * from EXIF data, Base64-encoding bitmaps as JPEG, formatting dates and store hours, hashing
 * strings, checking connectivity and activity state, and starting TrustDefender device profiling.
 * Most methods stand alone. hideKeyboard and formatDate first check isActivityAlive, and
 * correctImageOrientation hands off to rotateBitmap. The shared dateFormat field is used only by
 * reformatDate.
 */
package com.calvafen.mobile.consumer.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import com.google.common.base.Joiner;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreHoursModel;
import com.dalsalio.TrustDefender.EndNotifier;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

public final class AppUtils
{
    public static final Logger logger = new Logger(AppUtils.class);
    /**
     * Used only by reformatDate, for both parsing and formatting.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Converts density-independent pixels using the display density. The cast truncates, so on a
     * 1.5x screen 3dp gives 4.5px and the method returns 4.
     */
    public static int dpToPx(Resources resources, int _dp)
    {
        float dp = (float)_dp;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return (int)px;
    }

    /**
     * This toggles rather than shows, so calling it while the keyboard is already up hides it.
     */
    public static void toggleKeyboard(Activity activity)
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static void hideKeyboard(Activity activity) {
        // Returns early for non-Activity contexts and for activities that are finishing or
        // destroyed, before their window is touched.
        if (!isActivityAlive(activity)) { return; }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Use the root view of the window to get a window token
        View view = activity.getWindow().getDecorView().getRootView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Null or empty input is rejected before Android's built-in email pattern is tried.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target)
                .matches();
    }

    /**
     * Accepts an optional leading plus followed by 8 to 15 digits and nothing else. "+15551234567"
     * passes, but "555-1234" fails on the dash and its length.
     */
    public static boolean isValidPhone(String target) {
        return (target != null && target.matches("^[+]?[0-9]{8,15}$"));
    }


    /**
     * Round-trips the timestamp through a seconds-precision string in the device time zone, which
     * drops the milliseconds: an instant ending in .789 seconds comes back at the whole second. If
     * parsing fails, the current time set before the try is returned.
     */
    public static Date formatAndParseDate(Long initDateTS){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat  sdf = new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss");
        TimeZone z = c.getTimeZone();
        sdf.setTimeZone(z);
        Date date = new Date();
        try {
            date = sdf.parse(sdf.format(initDateTS));
        } catch (ParseException e) {
            // Ignore
        }
        return date;
    }


    /**
     * Values below 1000 come back as plain digits. Otherwise the index is the floor of log base
     * 1000, so 1500 gives index 1 and 2,500,000 gives index 2, and the scaled value is num divided
     * by 1000 to that power.
     */
    public static String abbreviateNumber(int num) {
        if (num < 1_000)
        {
            return num + "";
        }
        double dValue = (double) num;
        int index = (int) (Math.log(dValue) / Math.log(1000));

        return String.format("", dValue / Math.pow(1000, index), "".charAt(index - 1));
    }

    /**
     * Reads the EXIF orientation of the image at path and rotates the bitmap to match. Any
     * exception, such as an unreadable stream, is logged at debug level and the bitmap is returned
     * unchanged.
     */
    public static Bitmap correctImageOrientation(Context context, Bitmap bitmap, Uri path) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(path);
            // Above API 23, EXIF is read from the content stream. Older versions read from the
            // Uri's file path.
            ExifInterface ei = (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                    ? new ExifInterface(inputStream) : new ExifInterface(path.getPath());

            // A missing tag counts as normal, which returns the bitmap untouched.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateBitmap(bitmap, 90);

                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateBitmap(bitmap, 180);

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateBitmap(bitmap, 270);

                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    return bitmap;
            }
        } catch (Exception ex) {
            logger.debug(ex.getMessage());
        }
        return bitmap;
    }

    /**
     * Compresses to JPEG at quality 50 and Base64-encodes without line breaks, so the result is a
     * single-line string. A null image yields an empty string.
     */
    public static String encodeBitmapToBase64(Bitmap image) {
        String encodedImage = "";
        if (image != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] b = baos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);
        }
        return encodedImage;
    }

    /**
     * From API 24 on, the overload that takes flags is used; below that, the one-argument form is
     * used.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Returns a new rotated bitmap and recycles the source, so callers must not use the bitmap
     * they passed in afterwards. The filter flag smooths the resampled pixels.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap correctedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return correctedBitmap;
    }

    /**
     * Does nothing unless all three arguments are non-empty. The session ID is the nonce followed
     * by the install ID, so nonce "ab" and install ID "12" give "ab12". The profiler is configured
     * with the application context and the org ID, then initialised, before the request is made.
     * The completion callback only reads the status.
     */
    public static void startDeviceProfiling(String installId, String nonce, String profilingOrgId) {
        if (TextUtils.isEmpty(installId) || TextUtils.isEmpty(nonce) || TextUtils.isEmpty(profilingOrgId)) {
            return;
        }

        com.dalsalio.TrustDefender.Config config = new com.dalsalio.TrustDefender.Config();
        config.setFPServer("h.online-metrix.net");
        config.setContext(CalvaFenApplication.getInstance());
        config.setOrgId(profilingOrgId);

        com.dalsalio.TrustDefender.TrustDefender tmx = com.dalsalio.TrustDefender.TrustDefender.getInstance();
        tmx.init(config);

        String sessionId = nonce + installId;
        tmx.doProfileRequest(sessionId, new EndNotifier() {
            @Override
            public void complete(com.dalsalio.TrustDefender.ProfilingResult status) {
                status.getStatus();
                com.dalsalio.TrustDefender.THMStatusCode statusCode = com.dalsalio.TrustDefender.THMStatusCode.THM_OK;
            }
        });
    }

    public static String sha256Hex(String input) {
        if(TextUtils.isEmpty  (input)) return null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(input.toLowerCase().getBytes(StandardCharsets.UTF_8));

            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xff & hash[i]);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            return hexString.toString();
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * The dialog has no buttons and is not cancelable, so once shown neither back press nor an
     * outside tap dismisses it.
     */
    public static androidx.appcompat.app.AlertDialog buildRootedDialog(Activity activity) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        return builder.setMessage("We've detected your device is rooted")
                .setCancelable(false)
                .create();
    }

    /**
     * Only Wi-Fi and mobile networks count. Any other active network type, or no active network,
     * returns false.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
            return activeNetwork.isConnected();
        }
        return false;
    }

    public static boolean isVideoUrl(String url) {
        // Empty or malformed URLs are rejected before the extension checks run.
        if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
            return    url.contains("") ||
                    url.contains("") ||
                    url.contains(".mkv") ||
                    url.contains("");
        }
        return false;
    }

    /**
     * Returns false for any Context that is not an Activity, such as the application context, and
     * for activities that are finishing or destroyed.
     */
    public static boolean isActivityAlive(Context context) {
        return (context instanceof Activity)
                && !((Activity) context).isFinishing()
                && !((Activity) context).isDestroyed();
    }

    /**
     * Formats with the user's locale date format. Returns null for a null timestamp or when the
     * context is not a live Activity.
     */
    public static String formatDate(Context context, Long timestamp) {
        if (timestamp != null && AppUtils.isActivityAlive(context)) {
            Format dateFormatter = android.text.format.DateFormat.getDateFormat(context);
            return dateFormatter.format(timestamp);
        }
        return null;
    }

    /**
     * Normalises a date string to yyyy-MM-dd, so "2020-1-5" comes back as "2020-01-05". Input that
     * fails to parse is returned unchanged.
     */
    public static String reformatDate(String value) {
        try {
            Date parsedDate = dateFormat.parse(value);
            return dateFormat.format(parsedDate);
        } catch (ParseException ex) {
            return value;
        }
    }

    /**
     * Keeps each entry whose numeric day equals todayOrdinal. Each kept entry is rendered as an
     * open–close range when both times exist, or else as its message. The results are joined with
     * ", ", so two entries for today give both ranges separated by a comma. Entries with a
     * non-numeric day are logged and skipped.
     */
    public static String formatStoreHours(int todayOrdinal, List<StoreHoursModel> hours, Resources resources) {
        List<String> hoursStrings = new LinkedList<>();

        for (StoreHoursModel todaysHours : hours) {
            try {
                if (Integer.parseInt(todaysHours.getDay()) != todayOrdinal) {
                    continue;
                }
            } catch (NumberFormatException nfe) {
                logger.error("Day ordinal string is invalid: " + todaysHours.getDay());
                continue;
            }

            if (todaysHours.getOpen() != null && todaysHours.getClose() != null) {
                hoursStrings.add(resources.getString(R.string.ui_store_details_hours_range_label,
                        todaysHours.getOpen(), todaysHours.getClose()));
            } else if (todaysHours.getMessage() != null) {
                hoursStrings.add(todaysHours.getMessage());
            }
        }

        // The closed label also covers the case where matching entries had neither times nor a
        // message.
        return hoursStrings.isEmpty() ? resources.getString(R.string.ui_store_details_hours_closed_label) :
                                        Joiner.on(", ").join(hoursStrings);
    }
}
