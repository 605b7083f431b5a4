/*
 * Connects EventDetailFragment to its inflated layout as a ButterKnife Unbinder. The constructor
 * finds each required view by ID, casts it, and writes it into the fragment's package-visible
 * fields. It also attaches debouncing click listeners that call the fragment's five click
 * handlers. Each clicked view is kept so unbind can detach its listener, then clear the fragment's
 * fields and its own target. A second unbind throws because target is already null.
 */
package com.calvafen.mobile.consumer.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class EventDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. Its null value is how a repeated unbind is detected.
   */
  private EventDetailFragment target;

  /**
   * The five views with click listeners, kept only so unbind can remove those listeners.
   */
  private View imageClickView;
  private View addToCalendarClickView;
  private View viewMapClickView;
  private View rsvpClickView;
  private View showMyTicketClickView;

  public EventDetailFragment_ViewBinding(final EventDetailFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // findRequiredView throws when the ID is absent from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.event_detail_image, "field 'eventImageView' and method 'eventImageOnClick'");
    target.eventImageView = Utils.castView(view, R.id.event_detail_image, "field 'eventImageView'", ImageView.class);
    imageClickView = view;
    // DebouncingOnClickListener drops taps that arrive too soon after an earlier one, so rapid
    // taps do not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventImageOnClick();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for fields with no click
    // handler.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.event_detail_title, "field 'titleTv'", TextView.class);
    // Headers are bound as plain View, since the fragment only toggles their visibility.
    target.eventDateHeaderTv = Utils.findRequiredView(source, R.id.event_detail_date_header, "field 'eventDateHeaderTv'");
    target.eventAboutDateTv = Utils.findRequiredViewAsType(source, R.id.event_detail_date, "field 'eventAboutDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.event_detail_add_to_calendar, "field 'eventAddToCalander' and method 'setEventAddToCalender'");
    target.eventAddToCalander = Utils.castView(view, R.id.event_detail_add_to_calendar, "field 'eventAddToCalander'", TextView.class);
    addToCalendarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventAddToCalender();
      }
    });
    target.eventLocationHeaderTv = Utils.findRequiredView(source, R.id.event_detail_location_header, "field 'eventLocationHeaderTv'");
    target.eventLocationTv = Utils.findRequiredViewAsType(source, R.id.event_detail_location, "field 'eventLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.event_detail_view_map, "field 'viewMap' and method 'viewMapOnClick'");
    target.viewMap = Utils.castView(view, R.id.event_detail_view_map, "field 'viewMap'", TextView.class);
    viewMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewMapOnClick();
      }
    });
    target.eventAboutHeaderTv = Utils.findRequiredView(source, R.id.event_detail_about_header, "field 'eventAboutHeaderTv'");
    target.eventAboutTv = Utils.findRequiredViewAsType(source, R.id.event_detail_about, "field 'eventAboutTv'", TextView.class);
    target.eventEmailHeaderTv = Utils.findRequiredView(source, R.id.event_detail_email_header, "field 'eventEmailHeaderTv'");
    target.eventEmailTv = Utils.findRequiredViewAsType(source, R.id.event_detail_email, "field 'eventEmailTv'", TextView.class);
    target.eventTelHeaderTv = Utils.findRequiredView(source, R.id.event_detail_tel_header, "field 'eventTelHeaderTv'");
    target.eventTelTv = Utils.findRequiredViewAsType(source, R.id.event_detail_tel, "field 'eventTelTv'", TextView.class);
    target.bottomBarContainer = Utils.findRequiredView(source, R.id.bottom_bar_container, "field 'bottomBarContainer'");
    // The RSVP and ticket buttons are bound as TextView to match the fields that updateRsvpState
    // edits.
    view = Utils.findRequiredView(source, R.id.rsvp_button, "field 'rsvpButton' and method 'rsvpOnClick'");
    target.rsvpButton = Utils.castView(view, R.id.rsvp_button, "field 'rsvpButton'", TextView.class);
    rsvpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rsvpOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_my_ticket_button, "field 'showMyTicketButton' and method 'showMyTicketOnClick'");
    target.showMyTicketButton = Utils.castView(view, R.id.show_my_ticket_button, "field 'showMyTicketButton'", TextView.class);
    showMyTicketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyTicketOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local so the field can be cleared first while the fragment's fields are
    // still reachable.
    EventDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.eventImageView = null;
    target.titleTv = null;
    target.eventDateHeaderTv = null;
    target.eventAboutDateTv = null;
    target.eventAddToCalander = null;
    target.eventLocationHeaderTv = null;
    target.eventLocationTv = null;
    target.viewMap = null;
    target.eventAboutHeaderTv = null;
    target.eventAboutTv = null;
    target.eventEmailHeaderTv = null;
    target.eventEmailTv = null;
    target.eventTelHeaderTv = null;
    target.eventTelTv = null;
    target.bottomBarContainer = null;
    target.rsvpButton = null;
    target.showMyTicketButton = null;

    // Listeners are removed from the views kept at bind time, and then those references are
    // dropped too.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    addToCalendarClickView.setOnClickListener(null);
    addToCalendarClickView = null;
    viewMapClickView.setOnClickListener(null);
    viewMapClickView = null;
    rsvpClickView.setOnClickListener(null);
    rsvpClickView = null;
    showMyTicketClickView.setOnClickListener(null);
    showMyTicketClickView = null;
  }
}
