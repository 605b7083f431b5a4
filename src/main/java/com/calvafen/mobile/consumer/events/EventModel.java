/*
 * Holds one event as parsed by Gson and accepts both camelCase and PascalCase JSON keys. It
 * derives display text from the event: a date range, a multi-line address, a city label, and an
 * image URL resolved against configured base or placeholder URLs. bindListView turns the model
 * into a list row and caches the row's views in a ViewHolder stored as a view tag, so reused rows
 * skip the lookups.
 */
package com.calvafen.mobile.consumer.events;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.annotations.SerializedName;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;
import com.calvafen.mobile.consumer.util.IconHelper;

public class EventModel {

  /**
   * Gson reads either the value name or the alternate, such as eventId or EventID, and writes the
   * value name.
   */
  @SerializedName(alternate = "EventID",      value = "eventId")              private String id;
  @SerializedName(alternate = "EventName",    value = "eventName")            private String name;
  @SerializedName(alternate = "EventDescription", value = "eventDescription") private String description;
  /**
   * Boxed so a missing time stays null. formatDateRange checks for null before formatting.
   */
  @SerializedName(alternate = "EventStartTime",   value = "eventStartTime")   private Long startTime;
  @SerializedName(alternate = "EventEndTime",     value = "eventEndTime")     private Long endTime;
  @SerializedName(alternate = "ContactNumber",     value = "contactNumber")   private String contactNumber;
  @SerializedName(alternate = "ZipCode",     value = "zipCode")               private String zipCode;
  @SerializedName(alternate = "ImageURL",     value = "imageUrl")             private String imageUrl;
  @SerializedName(alternate = "StreetAddress",     value = "streetAddress")   private String streetAddress;
  @SerializedName(alternate = "State",     value = "state")                   private String state;
  @SerializedName(alternate = "City",     value = "city")                     private String city;
  @SerializedName(alternate = "ContactEmail",     value = "contactEmail")     private String contactEmail;
  /**
   * Primitive flags default to false when the key is absent.
   */
  @SerializedName(alternate = "RSVP",             value = "rsvp")             private boolean rsvp;
  @SerializedName(alternate = "HasCouponCode",    value = "hasCouponCode")    private boolean hasCouponCode;

  /**
   * String concatenation is never null, so the result depends only on streetAddress. A null street
   * gives "", and anything else returns city as is, which may itself be null.
   */
  public String getCityLabel() {
    return ((streetAddress == null ) || (streetAddress + city) == null ) ? "" : city;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public Long getStartTime() {
    return startTime;
  }

  public Long getEndTime() {
    return endTime;
  }

  public String getContactNumber() { return contactNumber; }

  public String getZipCode() { return zipCode; }

  public String getImageUrl() {
    // An empty or missing image path falls back to the configured placeholder URL. Otherwise the
    // stored path is appended to the configured event image base, for example base plus "e1.jpg".
    if (TextUtils.isEmpty(imageUrl)) {
      return AppPreferences.getConfigString(AppPreferences.ConfigKey.URL_PLACEHOLDER_IMAGE);
    }
    return AppPreferences.getConfigString(AppPreferences.ConfigKey.URL_EVENT_IMAGE_BASE) + imageUrl;
  }

  public String getStreetAddress() { return streetAddress; }

  public String getState() { return state; }

  public String getCity() { return city; }

  public String getContactEmail() { return contactEmail; }

  public boolean isRsvp() { return rsvp; }

  public boolean isHasCouponCode() { return hasCouponCode; }

  public String formatDateRange(Context ctx) {
    // Both ends use the same flags: abbreviated weekday, date, year and time.
    String startText = startTime == null ? "" :
        DateUtils.formatDateTime(ctx, startTime, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_WEEKDAY);

    String endText = endTime == null ? "" :
        DateUtils.formatDateTime(ctx, endTime, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_WEEKDAY);

    // With no end time, the start text is returned alone and may be empty. Otherwise both texts
    // fill the event_hours string, even when the start is missing and its text is empty.
    if (TextUtils.isEmpty(endText)) {
      return startText;
    } else {
      return ctx.getString(R.string.event_hours, startText, endText);
    }
  }

  /**
   * Street, city, state and ZIP are joined with their separators only when present. "1 Main St",
   * "Austin", "TX" and "78701" give "1 Main St\nAustin, TX 78701"; without the ZIP a trailing
   * space is left.
   */
  public String getAddressText() {
    StringBuilder locationBuilder = new StringBuilder();
    if (!TextUtils.isEmpty(getStreetAddress())) {
      locationBuilder.append(getStreetAddress());
      locationBuilder.append("\n");
    }
    if (!TextUtils.isEmpty(getCity())) {
      locationBuilder.append(getCity());
      locationBuilder.append(", ");
    }
    if (!TextUtils.isEmpty(getState())) {
      locationBuilder.append(getState());
      locationBuilder.append(" ");
    }
    if (!TextUtils.isEmpty(getZipCode())) {
      locationBuilder.append(getZipCode());
    }
    return locationBuilder.toString();
  }

  /**
   * Reuses a recycled row when one is passed in. Otherwise it inflates the banner or normal layout
   * and caches the row's child views.
   */
  public View bindListView(Activity activity, boolean isBanner, View view) {

    // Create for the first time
    if (view == null) {
      LayoutInflater inflater = activity.getLayoutInflater();
      if (isBanner) {
        // Inflated without a parent, so the layout's root layout parameters are not applied.
        view = inflater.inflate(R.layout.list_item_event_hero, null);
      } else {
        view = inflater.inflate(R.layout.list_item_event, null);
      }

      ViewHolder holder = new ViewHolder();
      holder.titleView = (TextView) view.findViewById(R.id.eventLargeText);
      holder.subtitleView  = (TextView) view.findViewById(R.id.eventSmallText);
      holder.locationView  = (TextView) view.findViewById(R.id.eventLocation);
      holder.overflowView  = (ImageView) view.findViewById(R.id.overflow);
      holder.savedView = view.findViewById(R.id.saved);
      holder.imageView = (NetworkImageView) view.findViewById(R.id.eventImage);
      // The holder is stored under its own tag ID so it can sit beside other tags on the same row.
      view.setTag(R.id.view_holder_tag_id, holder);
    }

    // Populate
    ViewHolder holder = (ViewHolder) view.getTag(R.id.view_holder_tag_id);
    holder.titleView.setText(getName());
    holder.subtitleView.setText(formatDateRange(activity));
    holder.locationView.setText(getCityLabel());
    // The overflow view is looked up again on every bind and hidden, but it is still tinted with
    // the configured iOS tint colour.
    holder.overflowView = (ImageView) view.findViewById(R.id.overflow);
    holder.overflowView.setVisibility(View.GONE);

    // NetworkImageView fetches the URL through the shared ApiClient image loader.
    holder.imageView.setImageUrl(getImageUrl(), ApiClient.getImageLoader());
    IconHelper.setIconTint(holder.overflowView, MobileConfigManager.getInstance().getConfig().getIosTintColor());
    holder.savedView.setVisibility(View.GONE);

    return view;

  }

  /**
   * Child views of one row, filled once when the row is inflated.
   */
  public static class ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView locationView;
    public ImageView overflowView;
    public View savedView;
    public NetworkImageView imageView;
  }
}
