/*
 * Connects the fourteen day-label and hours TextViews of a StoreHoursView to their layout ids, and
 * can later clear them. The constructor assigns each package-visible field of the target from the
 * source view hierarchy. unbind nulls those same fields once and throws on a second call.
 */
package com.calvafen.mobile.consumer.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class StoreHoursView_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as already cleared.
   */
  private StoreHoursView target;

  public StoreHoursView_ViewBinding(StoreHoursView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from source or the view there is not a
    // TextView; the quoted field name is used in that failure's message.
    target.sundayHoursTextView = Utils.findRequiredViewAsType(source, R.id.sunday_hours, "field 'sundayHoursTextView'", TextView.class);
    target.mondayHoursTextView = Utils.findRequiredViewAsType(source, R.id.monday_hours, "field 'mondayHoursTextView'", TextView.class);
    target.tuesdayHoursTextView = Utils.findRequiredViewAsType(source, R.id.tuesday_hours, "field 'tuesdayHoursTextView'", TextView.class);
    target.wednesdayHoursTextView = Utils.findRequiredViewAsType(source, R.id.wednesday_hours, "field 'wednesdayHoursTextView'", TextView.class);
    target.thursdayHoursTextView = Utils.findRequiredViewAsType(source, R.id.thursday_hours, "field 'thursdayHoursTextView'", TextView.class);
    target.fridayHoursTextView = Utils.findRequiredViewAsType(source, R.id.friday_hours, "field 'fridayHoursTextView'", TextView.class);
    target.saturdayHoursTextView = Utils.findRequiredViewAsType(source, R.id.saturday_hours, "field 'saturdayHoursTextView'", TextView.class);
    target.sundayHoursLabel = Utils.findRequiredViewAsType(source, R.id.sunday_hours_label, "field 'sundayHoursLabel'", TextView.class);
    target.mondayHoursLabel = Utils.findRequiredViewAsType(source, R.id.monday_hours_label, "field 'mondayHoursLabel'", TextView.class);
    target.tuesdayHoursLabel = Utils.findRequiredViewAsType(source, R.id.tuesday_hours_label, "field 'tuesdayHoursLabel'", TextView.class);
    target.wednesdayHoursLabel = Utils.findRequiredViewAsType(source, R.id.wednesday_hours_label, "field 'wednesdayHoursLabel'", TextView.class);
    target.thursdayHoursLabel = Utils.findRequiredViewAsType(source, R.id.thursday_hours_label, "field 'thursdayHoursLabel'", TextView.class);
    target.fridayHoursLabel = Utils.findRequiredViewAsType(source, R.id.friday_hours_label, "field 'fridayHoursLabel'", TextView.class);
    target.saturdayHoursLabel = Utils.findRequiredViewAsType(source, R.id.saturday_hours_label, "field 'saturdayHoursLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so any later unbind finds null and throws.
    StoreHoursView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the target no longer holds the views, and setStoreHours would reach null fields.
    target.sundayHoursTextView = null;
    target.mondayHoursTextView = null;
    target.tuesdayHoursTextView = null;
    target.wednesdayHoursTextView = null;
    target.thursdayHoursTextView = null;
    target.fridayHoursTextView = null;
    target.saturdayHoursTextView = null;
    target.sundayHoursLabel = null;
    target.mondayHoursLabel = null;
    target.tuesdayHoursLabel = null;
    target.wednesdayHoursLabel = null;
    target.thursdayHoursLabel = null;
    target.fridayHoursLabel = null;
    target.saturdayHoursLabel = null;
  }
}
