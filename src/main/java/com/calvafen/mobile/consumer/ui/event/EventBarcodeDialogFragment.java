/*
 * Shows an event's promotion barcode and its details in a dialog, with links that open a map
 * search or a new calendar entry for the event. newInstance stores the event and its code as Gson
 * JSON arguments, onCreateView binds the views and parses those arguments back into fields, and
 * onViewCreated renders them. The barcode bitmap is built off the main thread through an RxJava
 * Single and handed to showBarcode or showBarcodeError. That subscription sits in a disposable
 * container which onStop clears, and onStart sizes the window to 90% of the display width with a
 * transparent background.
 */
package com.calvafen.mobile.consumer.ui.event;

import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.events.EventModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.event.EventCode;
import com.calvafen.mobile.consumer.util.AppUtils;

import io.reactivex.Single;

public class EventBarcodeDialogFragment extends DialogFragment {
    /**
     * Argument keys; each holds a JSON string rather than a parcelable, and onCreateView reads
     * them back.
     */
    private static final String ARG_EVENT = "ARG_EVENT";
    private static final String ARG_EVENT_CODE = "ARG_EVENT_CODE";

    @BindView(R.id.event_detail_about_header)
    View aboutHeader;
    @BindView(R.id.event_detail_about)
    TextView aboutTv;
    @BindView(R.id.event_dialog_detail_image)
    ImageView barcodeImageView;
    @BindView(R.id.event_detail_add_to_calendar)
    TextView addToCalender;
    @BindView(R.id.dateHeader)
    View dateHeaderContainer;
    @BindView(R.id.event_detail_date)
    TextView dateTv;
    @BindView(R.id.locationHeader)
    View locationHeaderContainer;
    @BindView(R.id.event_detail_location)
    TextView locationTv;
    @BindView(R.id.event_dialog_detail_title)
    TextView titleTv;
    @BindView(R.id.event_dialog_detail_title_header)
    View titleHeaderView;
    @BindView(R.id.event_detail_view_map)
    TextView viewMap;

    /**
     * Both stay null when the arguments are missing or the stored JSON is empty, and every use
     * below checks for that.
     */
    private EventModel event;
    private EventCode eventCode;
    /**
     * Holds the barcode subscription so onStop can drop it; clear, unlike dispose, leaves the
     * container usable for later adds.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Serializing to JSON strings lets both objects be restored from the arguments bundle when the
     * framework recreates the fragment.
     */
    public static EventBarcodeDialogFragment newInstance(EventModel event, EventCode eventCode) {
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString(ARG_EVENT, gson.toJson(event));
        args.putString(ARG_EVENT_CODE, gson.toJson(eventCode));
        EventBarcodeDialogFragment fragment = new EventBarcodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_event_barcode, container);
        // Binding must come before any view access, because onViewCreated relies on these fields
        // being populated.
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            Gson gson = new Gson();
            String eventJson = getArguments().getString(ARG_EVENT);
            if (!TextUtils.isEmpty(eventJson)) {
                event = gson.fromJson(eventJson, EventModel.class);
            }
            String eventCodeJson = getArguments().getString(ARG_EVENT_CODE);
            if (!TextUtils.isEmpty(eventCodeJson)) {
                eventCode = gson.fromJson(eventCodeJson, EventCode.class);
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The barcode is rendered whether or not an event is present. It is skipped when there is
        // no code or the promotion code is empty, which leaves the image view as laid out.
        if (eventCode != null && !TextUtils.isEmpty(eventCode.getPromotionCode())) {
            final String barcode = eventCode.getPromotionCode();
            // An empty code type falls back to "QR". For example, a code with a null type and a
            // non-empty promotion code is drawn as a QR code.
            final String type = TextUtils.isEmpty(eventCode.getCodeType()) ? "QR" : eventCode.getCodeType();
            // Square target size: 200 dp converted to pixels, passed as both width and height.
            final int dimensionPx = AppUtils.dpToPx(getResources(), 200);

            // defer delays the generator call until subscription, so with subscribeOn(io) the
            // bitmap is built on an IO thread. observeOn then delivers the result on the main
            // thread, where views may be touched.
            disposables.add(Single.defer(() -> createBarcodeSingle(type, barcode, dimensionPx))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::showBarcode, this::showBarcodeError));
        }

        // Without an event the detail views keep their layout defaults, and only the barcode above
        // may appear.
        if (event == null) {
            return;
        }
        // Each section below either fills its text or hides its header, value and any action link
        // together, so an empty field leaves no blank row.
        if (!TextUtils.isEmpty(event.getName())) {
            titleTv.setText(event.getName());
        } else {
            titleHeaderView.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
        }

        final String addressText = event.getAddressText();

        if (!TextUtils.isEmpty(addressText)) {
            locationTv.setText(addressText);
            // The map link is styled as active only when there is an address to search for.
            viewMap.setTextColor(Color.BLUE);
        } else {
            locationHeaderContainer.setVisibility(View.GONE);
            viewMap.setVisibility(View.GONE);
            locationTv.setVisibility(View.GONE);
        }

        // formatDateRange decides the shown text; an empty result hides the date section and the
        // calendar link.
        final String formattedDate = event.formatDateRange(getContext());
        if (!TextUtils.isEmpty(formattedDate)) {
            dateTv.setText(formattedDate);
            addToCalender.setTextColor(Color.BLUE);
        } else {
            dateHeaderContainer.setVisibility(View.GONE);
            addToCalender.setVisibility(View.GONE);
            dateTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(event.getDescription())) {
            aboutTv.setText(event.getDescription());
        } else {
            aboutHeader.setVisibility(View.GONE);
            aboutTv.setVisibility(View.GONE);
        }
    }

    /**
     * Only forwards to the application's generator. Being static, the deferred lambda refers to no
     * fragment instance, only to the three arguments.
     */
    private static SingleSource<? extends Bitmap> createBarcodeSingle(String type, String barcode, int dimensionPx) throws Exception {
        return CalvaFenApplication.generateBarcodeBitmap(type, barcode, dimensionPx, dimensionPx);
    }

    /**
     * A null bitmap hides the image instead of leaving an empty square.
     */
    private void showBarcode(Bitmap bitmap) throws Exception {
        if (bitmap == null) {
            barcodeImageView.setVisibility(View.GONE);
        } else {
            barcodeImageView.setImageBitmap(bitmap);
            barcodeImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any generation failure is absorbed here by hiding the image.
     */
    private void showBarcodeError(Throwable throwable) throws Exception {
        barcodeImageView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Width is 90% of the display; for a 1080 px wide screen that is (int) (1080 * 0.9) =
            // 972 px. Height wraps the content.
            window.setLayout((int) (getDialogWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Replacing the default window background with a transparent one means only the
            // inflated layout draws behind the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping cancels a barcode build still in progress, so its callbacks do not reach the
        // views after the dialog stops.
        disposables.clear();
    }

    private int getDialogWidth() {
        // Stays 0 when the fragment has no activity, which makes the window width computed in
        // onStart 0.
        int dialogWidth = 0;
        if (getActivity() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            dialogWidth = displayMetrics.widthPixels;
        }

        return dialogWidth;
    }

    @OnClick(R.id.event_dialog_cancel)
    public void cancelOnClick() {
        dismiss();
    }

    @OnClick(R.id.event_detail_view_map)
    public void mapOnClick() {
        if (event != null && AppUtils.isActivityAlive(getActivity())) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:0,0?q=" + event.getAddressText()));
            getActivity().startActivity(intent);
        }
    }

    @OnClick(R.id.event_detail_add_to_calendar)
    public void dateOnClick() {
        if (event == null) {
            return;
        }
        // Prefills a new calendar entry with the event's times, title, description, location and
        // contact email, marked busy. The user confirms it in the calendar app.
        final Intent calIntent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStartTime())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEndTime())
                .putExtra(CalendarContract.Events.TITLE, event.getName())
                .putExtra(CalendarContract.Events.DESCRIPTION, event.getDescription())
                .putExtra(CalendarContract.Events.EVENT_LOCATION, event.getAddressText())
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                .putExtra(Intent.EXTRA_EMAIL, event.getContactEmail());
        startActivity(calIntent);
    }
}
