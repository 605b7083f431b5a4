/*
 * Shows one event's details from an EventModel carried as Gson JSON in the arguments or saved
 * state. onCreate restores the model. onViewCreated fills each section, hides any section whose
 * text is empty, and for events with a coupon code fetches the event code through the injected
 * EventFacade. Fetched codes and RSVP replies both flow into updateRsvpState, which stores the
 * code and switches between the RSVP button, an oversubscribed label and the ticket button.
 * Pending requests are cancelled in onStop.
 */
package com.calvafen.mobile.consumer.events;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.event.EventCode;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.ui.base.ProgressFragment;
import com.calvafen.mobile.consumer.ui.event.EventBarcodeDialogFragment;
import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.data.remote.event.EventFacade;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class EventDetailFragment extends ProgressFragment {

  private static final Logger LOG = new Logger(EventDetailFragment.class);
  /**
   * Bundle key shared by the creation arguments and the saved instance state, so both hold the
   * same JSON form.
   */
  private static final String EVENT_JSON = "event_json";

  private EventModel event;
  /**
   * Last code received from the server. Only updateRsvpState sets it, and it is handed to the
   * ticket dialog.
   */
  private EventCode eventCode;

  @BindView(R.id.event_detail_image) ImageView eventImageView;
  @BindView(R.id.event_detail_title) TextView titleTv;
  @BindView(R.id.event_detail_date_header) View eventDateHeaderTv;
  @BindView(R.id.event_detail_date) TextView eventAboutDateTv;
  @BindView(R.id.event_detail_add_to_calendar)
  TextView eventAddToCalander;
  @BindView(R.id.event_detail_location_header) View eventLocationHeaderTv;
  @BindView(R.id.event_detail_location) TextView eventLocationTv;
  @BindView(R.id.event_detail_view_map) TextView viewMap;
  @BindView(R.id.event_detail_about_header) View eventAboutHeaderTv;
  @BindView(R.id.event_detail_about) TextView eventAboutTv;
  @BindView(R.id.event_detail_email_header) View eventEmailHeaderTv;
  @BindView(R.id.event_detail_email) TextView eventEmailTv;
  @BindView(R.id.event_detail_tel_header) View eventTelHeaderTv;
  @BindView(R.id.event_detail_tel) TextView eventTelTv;
  @BindView(R.id.bottom_bar_container) View bottomBarContainer;
  @BindView(R.id.rsvp_button) TextView rsvpButton;
  @BindView(R.id.show_my_ticket_button) TextView showMyTicketButton;

  @Inject EventFacade eventFacade;

  /**
   * Serializes the event to JSON with Gson so it can travel through the arguments Bundle, since
   * EventModel is not Parcelable.
   */
  public static EventDetailFragment newInstance(EventModel event) {
    EventDetailFragment f = new EventDetailFragment();

    Bundle args = new Bundle();
    args.putString(EVENT_JSON, new Gson().toJson(event));
    f.setArguments(args);

    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Saved state takes priority over the arguments, so a recreated fragment shows the event saved
    // in onSaveInstanceState.
    String json = null;

    if (savedInstanceState != null) {
      json = savedInstanceState.getString(EVENT_JSON);
    }

    if (json == null) {
      json = getArguments().getString(EVENT_JSON);

      // With no JSON at all, the host activity is finished and event stays null. The return skips
      // parsing.
      if (json == null) {
        LOG.error("No event json to render");

        getActivity().finish();
        return;
      }
    }

    event = new Gson().fromJson(json, EventModel.class);
  }

  @Override
  public void onAttach(Context context) {
    // Injection runs before super.onAttach so that eventFacade is set before any later lifecycle
    // callback.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }


    @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putString(EVENT_JSON, new Gson().toJson(event));
    super.onSaveInstanceState(outState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_event_detail, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // only fetching image if the activity is alive
    if (AppUtils.isActivityAlive(getActivity())){
      // Loads either the event image or the configured placeholder, since getImageUrl falls back
      // when no image path is set.
      Glide.with(getActivity()).load(event.getImageUrl()).apply(new RequestOptions().centerCrop()).into(eventImageView);
    }
    titleTv.setText(event.getName());

    // Date
    String dateText = event.formatDateRange(getContext());
    // formatDateRange returns an empty string only when both times are null. In that case the date
    // header, the date text and the add-to-calendar link are hidden together.
    if (!TextUtils.isEmpty(dateText)) {
      eventAboutDateTv.setText(dateText);
    } else {
      eventDateHeaderTv.setVisibility(View.GONE);
      eventAboutDateTv.setVisibility(View.GONE);
      eventAddToCalander.setVisibility(View.GONE);
    }

    // Location
    String locationText = event.getAddressText();
    // getAddressText is empty only when street, city, state and ZIP are all empty, so the map link
    // is hidden along with the address it would search.
    if (!TextUtils.isEmpty(locationText)) {
      eventLocationTv.setText(locationText);
    } else {
      eventLocationHeaderTv.setVisibility(View.GONE);
      eventLocationTv.setVisibility(View.GONE);
      viewMap.setVisibility(View.GONE);
    }

    // About
    String aboutText = event.getDescription();
    // Each remaining section follows the same rule: the header and value are hidden when the text
    // is null or empty.
    if (!TextUtils.isEmpty(aboutText)) {
      eventAboutTv.setText(aboutText);
    } else {
      eventAboutHeaderTv.setVisibility(View.GONE);
      eventAboutTv.setVisibility(View.GONE);
    }

    // Contact Email
    String emailText = event.getContactEmail();
    if (!TextUtils.isEmpty(emailText)) {
      eventEmailTv.setText(emailText);
    } else {
      eventEmailTv.setVisibility(View.GONE);
      eventEmailHeaderTv.setVisibility(View.GONE);
    }

    // Contact Telephone number
    String telText = event.getContactNumber();
    if (!TextUtils.isEmpty(telText)) {
      eventTelTv.setText(telText);
    } else {
      eventTelTv.setVisibility(View.GONE);
      eventTelHeaderTv.setVisibility(View.GONE);
    }

    // rsvp button
    if ((event.isRsvp() && event.isHasCouponCode())
            || (!event.isRsvp() && event.isHasCouponCode())) {

      // The two clauses above reduce to isHasCouponCode(), so every event with a coupon code lands
      // here whatever its RSVP flag. The RSVP button is shown before the code arrives.
      rsvpButton.setVisibility(View.VISIBLE);
      // On success the code goes to showEventCode. onFailure delegates to onApiError, which shows
      // a toast only when the response carries a non-empty message.
      eventFacade.fetchEventCode(event.getId(), code -> showEventCode(code), new ApiCallback() {
        @Override
        public void onFailure(ApiResponse errorResponse) {
          onApiError(errorResponse);
        }

        @Override
        public void onApiError(ApiResponse errorResponse) {
          if (errorResponse != null && !TextUtils.isEmpty(errorResponse.getErrorMessage())) {
            ToastUtils.showToast(errorResponse.getErrorMessage());
          }
        }
      });
    } else if (event.isRsvp() && event.isHasCouponCode()) {
      // nothing to do
    } else if (event.isRsvp()) {
      // rsvp without coupon code: the bottom bar is left as it is
    } else {
      // Reached only when the event has no coupon code and no RSVP, so the whole bottom bar is
      // hidden. An RSVP event without a coupon keeps the bar as laid out.
      bottomBarContainer.setVisibility(View.GONE);
    }
  }

  private void showEventCode(EventCode code) {
    // The bar is made visible again before updateRsvpState chooses which of its buttons to show.
    bottomBarContainer.setVisibility(View.VISIBLE);
    updateRsvpState(code);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Cancels both kinds of event request this fragment starts, each time it stops.
    eventFacade.cancelEventCodes();
    eventFacade.cancelEventRsvps();
  }



  @Override protected Logger getLogger() {
    return LOG;
  }

  @Override protected void onLayoutAreaReady(View view) {
    // do nothing.
  }

  @OnClick(R.id.event_detail_image)
  public void eventImageOnClick() {
    // only opening imageViewActivity if the activity is alive
    if (AppUtils.isActivityAlive(getActivity())) {
      // Opens the image full screen with the same URL the header shows, which may be the
      // placeholder.
      Intent intent = ImageViewActivity.createIntent(getActivity(), event.getImageUrl(), null);
      getActivity().startActivity(intent);
    }
  }

  @OnClick(R.id.event_detail_view_map)
  public void viewMapOnClick() {
    // only opening the map if the activity is alive
    if (AppUtils.isActivityAlive(getActivity())) {
      // The address goes into a geo query centred at 0,0. Uri.encode escapes it, so "Austin, TX "
      // becomes "Austin%2C%20TX%20" and a newline becomes %0A.
      Intent showMap = new Intent(android.content.Intent.ACTION_VIEW,
              Uri.parse("geo:0,0?q=" + Uri.encode(event.getAddressText())));
      getActivity().startActivity(showMap);
    }
  }

  @OnClick(R.id.event_detail_add_to_calendar)
  public void setEventAddToCalender () {
    // Prefills the calendar's insert screen with the event's times, title, description and
    // address, marks the slot busy, and passes the contact email as EXTRA_EMAIL.
    startActivity(new Intent(Intent.ACTION_INSERT)
            .setData(Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStartTime())
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEndTime())
            .putExtra(Events.TITLE, event.getName())
            .putExtra(Events.DESCRIPTION, event.getDescription())
            .putExtra(Events.EVENT_LOCATION, event.getAddressText())
            .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY)
            .putExtra(Intent.EXTRA_EMAIL, event.getContactEmail()));
  }

  @OnClick(R.id.rsvp_button)
  public void rsvpOnClick() {
    // The spinner is hidden again by refreshRsvp on success, or by onApiError on either kind of
    // failure.
    showProgress();
    eventFacade.fetchEventRsvp(event.getId(), code -> refreshRsvp(code), new ApiCallback() {
      @Override
      public void onFailure(ApiResponse errorResponse) {
        onApiError(errorResponse);
      }

      @Override
      public void onApiError(ApiResponse errorResponse) {
        hideProgress();
        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.getErrorMessage())) {
          ToastUtils.showToast(errorResponse.getErrorMessage());
        }
      }
    });
  }

  private void refreshRsvp(EventCode response) {
    hideProgress();
    updateRsvpState(response);
  }

  @OnClick(R.id.show_my_ticket_button)
  public void showMyTicketOnClick() {
    if (getFragmentManager() != null) {
      // Looking the dialog up by tag first stops repeated taps from stacking a second ticket
      // dialog.
      if (getFragmentManager().findFragmentByTag("EventBarcodeDialogFragment") == null) {
        // Passes the event and the code last stored by updateRsvpState.
        EventBarcodeDialogFragment.newInstance(event,eventCode).show(getFragmentManager(), "EventBarcodeDialogFragment");
      }

    }
  }

  /**
   * Stores the code, then picks one state. A non-empty promotion code shows the ticket button
   * instead of RSVP. An oversubscribed event shows a non-clickable RSVP button with the
   * oversubscribed text. Otherwise the RSVP button alone is shown.
   */
  private void updateRsvpState(EventCode eventCode) {
    this.eventCode = eventCode;
    if (!TextUtils.isEmpty(eventCode.getPromotionCode())) {
      // a promotion code exists, show the ticket button
      rsvpButton.setVisibility(View.GONE);
      showMyTicketButton.setVisibility(View.VISIBLE);
    } else if (eventCode.isOverSubscribed()) {
      rsvpButton.setText(R.string.event_oversubscrided);
      rsvpButton.setClickable(false);
      rsvpButton.setVisibility(View.VISIBLE);
      showMyTicketButton.setVisibility(View.GONE);
    } else {
      rsvpButton.setVisibility(View.VISIBLE);
      showMyTicketButton.setVisibility(View.GONE);
    }
  }
}
