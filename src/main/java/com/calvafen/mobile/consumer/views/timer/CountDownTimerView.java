/*
 * Shows a live countdown to the model's expire time as styled text. configure() reads the model,
 * measures the time left against the device clock, and either shows the expired text at once or
 * starts an Android CountDownTimer. Each tick renders either the timer_format resource or a custom
 * display format through formatCountdown. The timer is cancelled on detach and rebuilt on
 * reattach, with countDownTimer and timerCancelled carrying that state between the two callbacks.
 * formatCountdown and its helpers are static and use no view state.
 */
package com.calvafen.mobile.consumer.views.timer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LayoutTimerModel;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.TypefaceHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CountDownTimerView extends AppCompatTextView {

  /**
   * Each unit pattern splits a string around a label tag such as %DL[days,day]: group 1 is
   * everything before it (greedy, so the last tag wins), group 3 is the bracket text up to the
   * first ], and group 4 is the rest.
   */
  private static final Pattern dayPattern = Pattern.compile("(.*)(%DL)\\[(.*?)](.*)");
  private static final Pattern hourPattern = Pattern.compile("(.*)(%HL)\\[(.*?)](.*)");
  private static final Pattern minutePattern = Pattern.compile("(.*)(%ML)\\[(.*?)](.*)");
  private static final Pattern secondPattern = Pattern.compile("(.*)(%SL)\\[(.*?)](.*)");
  /**
   * Splits an %XX format into three groups: group 1 is the text before the first unit tag, group 2
   * runs from that tag to the last ] in the string, and group 3 is what follows.
   */
  private static final Pattern anyUnitPattern = Pattern.compile("^(.*?)(%.L\\[.*])+(.*)");
  private final LayoutTimerModel timerModel;
  private CountDownTimer countDownTimer;
  /**
   * Set only when detach cancels a running timer, so that reattach knows to rebuild it.
   */
  private boolean timerCancelled;

  public CountDownTimerView(Context context, LayoutTimerModel timerModel) {
    super(context);
    this.timerModel = timerModel;
    configure();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The timer is rebuilt from the model so the time left is recomputed from the expire time.
    // configure() replaces the layout params with MATCH_PARENT, so the params the parent set are
    // saved first and put back after.
    if (timerCancelled) {
      timerCancelled = false;
      final ViewGroup.LayoutParams params = getLayoutParams();
      configure();
      setLayoutParams(params);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Only a running timer is cancelled and flagged. A view that showed its expired text at once
    // has no timer and is not rebuilt on reattach.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
      timerCancelled = true;
    }
    super.onDetachedFromWindow();
  }

  private void configure() {
    final ViewGroup.LayoutParams lparams =
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // The model's size goes through ViewUtils.pxToDp before setTextSize, which reads its argument
    // as scaled pixels.
    setTextSize(ViewUtils.pxToDp(timerModel.getFontSize(), getContext()));
    setTextColor(timerModel.getFontColor());
    setGravity(Gravity.CENTER);
    setLayoutParams(lparams);
    setBackgroundColor(timerModel.getBgColor());
    final String fontName = timerModel.getFont();
    // The custom typeface is applied only when the helper reports it preloaded from assets.
    if (fontName != null && TypefaceHelper.preloadTypeface(getContext().getAssets(), fontName)) {
      setTypeface(TypefaceHelper.getTypeface(getContext().getAssets(), fontName), Typeface.NORMAL);
    }
    String displayTextFormat = timerModel.getDisplayTextFormat();
    Date expireTime = AppUtils.formatAndParseDate(timerModel.getExpireTime());
    // Time left against the device clock; for example, an expiry 90 s ahead gives 90000 ms.
    long timerDuration = expireTime.getTime() - Calendar.getInstance().getTimeInMillis();
    if (timerDuration <= 0) {
      setText(timerModel.getExpiredText());
    } else {
      // Without a custom format, each second renders hours, minutes and seconds through
      // timer_format. Hours are not capped at 24, so 90061000 ms shows 25, 1 and 1.
      if (TextUtils.isEmpty(displayTextFormat)) {
        countDownTimer = new CountDownTimer(timerDuration, 1000L) {

          @Override
          public void onTick(long millisUntilFinished) {
            // Ticks are skipped once the context is gone or its Activity is finishing or
            // destroyed.
            if (isViewGone()) return;
            long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(hours);
            long seconds =
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    - TimeUnit.HOURS.toSeconds(hours)
                    - TimeUnit.MINUTES.toSeconds(minutes);
            setText(getContext().getString(R.string.timer_format, hours, minutes, seconds));
          }

          @Override
          public void onFinish() {
            // Shows the expired text when there is one; otherwise the view is hidden.
            if (!TextUtils.isEmpty(timerModel.getExpiredText())) {
              setText(timerModel.getExpiredText());
            } else {
              setVisibility(View.GONE);
            }
          }
        }.start();
      } else {
        final long TICKS_PER_MINUTE = 1000 * 60L;
        // A format containing %S ticks every second; any other format ticks every 30000 ms.
        final long tickTime = hasSecondUnit(displayTextFormat) ? 1000 : TICKS_PER_MINUTE / 2;
        countDownTimer = new CountDownTimer(timerDuration, tickTime) {

          @Override
          public void onTick(long millisUntilFinished) {
            if (isViewGone()) return;
            setText(formatCountdown(displayTextFormat, millisUntilFinished));
          }

          @Override
          public void onFinish() {
            if (!TextUtils.isEmpty(timerModel.getExpiredText())) {
              setText(timerModel.getExpiredText());
            } else {
              setVisibility(View.GONE);
            }
          }
        }.start();
      }
    }
  }

  /**
   * Fills the format with the remainingMillis ms left. With %XX, only the largest nonzero unit is shown, with
   * its label from a %DL/%HL/%ML/%SL[plural,single] tag. Otherwise each unit code is replaced in
   * place.
   */
  public static String formatCountdown(String displayTextFormat, long remainingMillis) {
    // Units not named in the format stay 0, and their time rolls into the next smaller named unit.
    // For example, "%HH:%MM" at 90061000 ms gives hours 25 and minutes 1, so it reads "25:01".
    long days = 0;
    long hours = 0;
    long minutes = 0;
    long seconds = 0;
    String result = displayTextFormat;
    boolean hasCountPlaceholder = hasCountPlaceholder(displayTextFormat);
    // For %XX all four units must be computed to find the largest nonzero one, so each missing
    // unit gets an empty tag appended. For example, "%XX %DL[days,day]" becomes "%XX
    // %DL[days,day]%HL[]%ML[]%SL[]".
    if (hasCountPlaceholder) {
      if (!hasDayUnit(result)) {
        result += "%DL[]";
      }
      if (!hasHourUnit(result)) {
        result += "%HL[]";
      }
      if (!hasMinuteUnit(result)) {
        result += "%ML[]";
      }
      if (!hasSecondUnit(result)) {
        result += "%SL[]";
      }
    }
    // Each unit subtracts the larger units already taken, so with days present 90061000 ms splits
    // into 1 day, 1 hour, 1 minute and 1 second.
    if (hasDayUnit(result)) {
      days = TimeUnit.MILLISECONDS.toDays(remainingMillis);
    }
    if (hasHourUnit(result)) {
      hours = TimeUnit.MILLISECONDS.toHours(remainingMillis) - TimeUnit.DAYS.toHours(days);
    }
    if (hasMinuteUnit(result)) {
      minutes =
          TimeUnit.MILLISECONDS.toMinutes(remainingMillis)
              - TimeUnit.DAYS.toMinutes(days)
              - TimeUnit.HOURS.toMinutes(hours);
    }
    if (hasSecondUnit(result)) {
      seconds =
          TimeUnit.MILLISECONDS.toSeconds(remainingMillis)
              - TimeUnit.DAYS.toSeconds(days)
              - TimeUnit.HOURS.toSeconds(hours)
              - TimeUnit.MINUTES.toSeconds(minutes);
    }

    if (hasCountPlaceholder) {
      Matcher anyPatternMatcher = anyUnitPattern.matcher(result);
      if (anyPatternMatcher.find()) {
        final String postLabel = anyPatternMatcher.group(anyPatternMatcher.groupCount());
        final String preLabel = anyPatternMatcher.group(1);
        String matches = anyPatternMatcher.group(2);
        // Text before or after the tag run is dropped when it holds another unit code, so only
        // plain surrounding text survives.
        final boolean unitHasMoreLabels = hasAnyUnit(postLabel);
        String newPostLabel = (unitHasMoreLabels ? "" : postLabel);
        final boolean hasMoreLabels = hasAnyUnit(preLabel);
        String newPreLabel = (hasMoreLabels ? "" : preLabel);
        String replacementValue = null;
        // Picks the largest nonzero unit and keeps only its label, chosen by resolveSegment
        // without its surrounding text. "Ends in %XX %DL[days,day]" at 2 days 5 hours yields "Ends
        // in 2 days". At 0 days 5 hours the appended empty hour tag gives an empty label, so it
        // reads "Ends in 5 ".
        if (days > 0) {
          matches = resolveSegment(matches, dayPattern, days, false);
          replacementValue = Long.toString(days);
        } else if (hours > 0) {
          matches = resolveSegment(matches, hourPattern, hours, false);
          replacementValue = Long.toString(hours);
        } else if (minutes > 0) {
          matches = resolveSegment(matches, minutePattern, minutes, false);
          replacementValue = Long.toString(minutes);
        } else if (seconds > 0) {
          matches = resolveSegment(matches, secondPattern, seconds, false);
          replacementValue = Long.toString(seconds);
        }
        result = newPreLabel + matches + newPostLabel;
        // %XX is replaced only when some unit is above zero.
        if (replacementValue != null) {
          result = result.replace("%XX", replacementValue);
        }
      }
    } else {
      // Without %XX every unit code is substituted in place; for example, "%HH:%MM:%SS" at 3725000
      // ms gives "01:02:05".
      result = replaceDays(displayTextFormat, days);
      result = replaceHours(result, hours);
      result = replaceMinutes(result, minutes);
      result = replaceSeconds(result, seconds);
    }

    return result;
  }

  private boolean isViewGone() {
    // && binds tighter than ||, so this is true for a null context, or for an Activity context
    // that is finishing or destroyed. Any other context counts as live.
    return getContext() == null
        || getContext() instanceof Activity
            && (((Activity) getContext()).isFinishing()
                || ((Activity) getContext()).isDestroyed());
  }

  private static boolean hasCountPlaceholder(String patternString) {
    return patternString.contains("%XX");
  }

  private static boolean hasAnyUnit(String patternString) {
    return hasDayUnit(patternString)
        || hasHourUnit(patternString)
        || hasMinuteUnit(patternString)
        || hasSecondUnit(patternString);
  }

  private static boolean hasDayUnit(String patternString) {
    return patternString.contains("%D");
  }

  private static boolean hasHourUnit(String patternString) {
    return patternString.contains("%H");
  }

  private static boolean hasMinuteUnit(String patternString) {
    return patternString.contains("%M");
  }

  private static boolean hasSecondUnit(String patternString) {
    return patternString.contains("%S");
  }

  /**
   * Order matters here and in the three methods below. The label tag is resolved first so its %DL
   * is not hit by the %D replace, and %DD is replaced before %D so that 3 days gives "03" rather
   * than "3D".
   */
  private static String replaceDays(String format, long days) {
    String result = resolveSegment(format, dayPattern, days);
    result = result.replace("%DD", twoDigits(days));
    result = result.replace("%D", Long.toString(days));
    return result;
  }

  private static String replaceHours(String format, long hours) {
    String result = resolveSegment(format, hourPattern, hours);
    result = result.replace("%HH", twoDigits(hours));
    result = result.replace("%H", Long.toString(hours));
    return result;
  }

  private static String replaceMinutes(String format, long minutes) {
    String result = resolveSegment(format, minutePattern, minutes);
    result = result.replace("%MM", twoDigits(minutes));
    return result.replace("%M", Long.toString(minutes));
  }

  private static String replaceSeconds(String format, long seconds) {
    String result = resolveSegment(format, secondPattern, seconds);
    result = result.replace("%SS", twoDigits(seconds));
    result = result.replace("%S", Long.toString(seconds));
    return result;
  }

  /**
   * Pads only values below 10, so 7 gives "07" and 125 stays "125".
   */
  private static String twoDigits(long i) {
    if (i < 10) return "0" + Long.toString(i);
    return Long.toString(i);
  }

  private static String resolveSegment(String originalString, Pattern pattern, long units) {
    return resolveSegment(originalString, pattern, units, true);
  }

  /**
   * With removeSegmentFlag set, the tag is replaced by its label inside the string; without it,
   * only the label is returned. Labels split on a comma into plural then single, and single is
   * used only for exactly 1: "%DL[days,day]" gives "day" for 1 and "days" for 0. A label with no
   * comma is used for every count, and a string the pattern does not match is returned unchanged.
   */
  private static String resolveSegment(
      String originalString, Pattern pattern, long units, boolean removeSegmentFlag) {
    String result = originalString;
    Matcher matcher = pattern.matcher(originalString);
    if (matcher.find()) {
      final String prefix = matcher.group(1);
      final String pluralString = matcher.group(3);
      String[] plurals = pluralString.split(",");
      if (plurals.length > 1) {
        if (units == 1) {
          result = plurals[1]; // single
        } else {
          result = plurals[0]; // plural
        }
      } else {
        result = pluralString;
      }
      if (removeSegmentFlag) {
        result = prefix + result + matcher.group(4);
      }
    }
    return result;
  }
}
