/*
 * Suggests addresses as the user types and turns a picked suggestion into a structured address.
 * Text of more than three characters, after a 300 ms pause, is sent to the Places GeoDataClient on
 * an io thread, limited to address-type results and, when platformName is set, to bounds around
 * one point; the predictions go to the adapter on the main thread. Picking a suggestion looks up
 * the place by id, geocodes its address text with the platform Geocoder off the main thread, and
 * builds a CustomerAddressModel from the first match. That model goes to the registered
 * AddressCallback together with the position given at registration.
 */
package com.calvafen.mobile.consumer.views.form.textfield;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Strings;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.util.AddressUtils;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.views.PlacesAutocompleteAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlacesAutoCompleteView extends AppCompatAutoCompleteTextView {
    private PlacesAutocompleteAdapter adapter;
    private GeoDataClient geoDataClient;

    private AutocompleteFilter autocompleteFilter;
    /**
     * Stays null when platformName is empty, and predictions are then requested with no bounds.
     */
    private LatLngBounds bounds;

    public PlacesAutoCompleteView(Context context) {
        super(context);
        init();
    }

    public PlacesAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlacesAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reads the tapped prediction back from the adapter by position, then looks up its place id
     * asynchronously; placeResultListener handles the result. The keyboard is hidden only when the
     * view's context is an Activity, because hideKeyboard takes one.
     */
    private AdapterView.OnItemClickListener onItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final String placeId = adapter.getPrediction(position).getPlaceId();

                    geoDataClient.getPlaceById(placeId)
                            .addOnCompleteListener(placeResultListener);
                    if (view.getContext() instanceof Activity) {
                        AppUtils.hideKeyboard((Activity)view.getContext());
                    }
                }
            };

    private void init() {
        geoDataClient = Places.getGeoDataClient(getContext());
        adapter = new PlacesAutocompleteAdapter(getContext());

        autocompleteFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS)
                .build();
        // Splits platformName on commas and parses the first two parts as latitude and longitude,
        // so "12.5,-3.25" gives the point (12.5, -3.25), used as both corners of the bounds. A
        // value with fewer than two parts or a non-numeric part throws here, during construction.
        if (!CalvaFenApplication.getInstance().platformName.isEmpty()) {
            String[] parts = CalvaFenApplication.getInstance().platformName.split(",");
            double latitude = Double.valueOf(parts[0]);
            double longitude = Double.valueOf(parts[1]);

            LatLng latLng = new LatLng(latitude, longitude);
            bounds = new LatLngBounds(latLng, latLng);
        }

        // Text changes longer than 3 characters, debounced, trigger a prediction search
        textChanges()
                .filter((Predicate<CharSequence>) charSequence -> charSequence.length() > 3)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .map((Function<CharSequence, String>) searchTerm -> searchTerm.toString())
                .subscribe(searchTerm -> searchPredictions(searchTerm),
                        throwable -> swallowError(throwable));

        setOnItemClickListener(onItemClickListener);

        adapter = new PlacesAutocompleteAdapter(getContext());
        setAdapter(adapter);
    }

    /**
     * Each debounced term starts its own subscription. subscribeOn moves the blocking fetch onto
     * an io thread, and observeOn brings the list back to the main thread for the adapter.
     * Overlapping searches are not cancelled, so each result is set on the adapter when it
     * arrives.
     */
    private void searchPredictions(final String searchTerm) throws Exception {
        Observable.defer(() -> fetchPredictions(searchTerm))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(predictions -> showPredictions((ArrayList) predictions),
                        throwable -> logError(throwable));
    }

    /**
     * Called inside defer, so getPredictions and its blocking wait run only at subscription time,
     * on the io thread, and not on the thread that delivered the debounced term.
     */
    private ObservableSource<ArrayList<AutocompletePrediction>> fetchPredictions(String searchTerm) throws Exception {
        return Observable.just(getPredictions(searchTerm));
    }

    /**
     * The field's text on every change (RxBinding's textChanges, which is not among the libraries).
     */
    private Observable<CharSequence> textChanges() {
        return Observable.create(emitter -> addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for programmatic setText as well as typing, so setting more than three
                // characters of text also starts a search.
                emitter.onNext(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }));
    }

    private void showPredictions(ArrayList predictions) throws Exception {
        adapter.setPredictions(predictions);
    }

    private static void logError(Throwable throwable) throws Exception {

    }

    private static void swallowError(Throwable throwable) throws Exception {

    }

    /**
     * A null constraint returns an empty list without calling the service.
     */
    private ArrayList<AutocompletePrediction> getPredictions(String constraint) {
        ArrayList<AutocompletePrediction> resultList = new ArrayList<>();

        if (constraint != null) {

            resultList = fetchAutocompletePredictions(constraint);
        }
        return resultList;
    }

    /**
     * Blocks the calling thread for up to 60 seconds; Tasks.await may not be called on the main
     * thread, which is why searchPredictions runs this on io. Exceptions from the wait are
     * dropped. If the task failed, getResult throws RuntimeExecutionException and the method
     * returns null; otherwise freezeAndClose copies the predictions into a list and releases the
     * buffer.
     */
    private ArrayList<AutocompletePrediction> fetchAutocompletePredictions(String constraint) {
        Task<AutocompletePredictionBufferResponse> autocompletePredictionsTask =
                geoDataClient.getAutocompletePredictions(
                        constraint,
                        bounds,
                        autocompleteFilter
                );
        try {
            Tasks.await(autocompletePredictionsTask, 60, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
        } catch (InterruptedException e) {
        } catch (TimeoutException e) {
        }

        try {
            AutocompletePredictionBufferResponse autocompletePredictions =
                    autocompletePredictionsTask.getResult();

            return DataBufferUtils.freezeAndClose(autocompletePredictions);
        } catch (RuntimeExecutionException e) {
            return null;
        }
    }

    /**
     * Uses only the first place in the response. Geocoder.getFromLocationName blocks, so it runs
     * on an io thread and asks for at most one match; back on the main thread an empty list shows
     * an error toast, and otherwise the first address is passed to fillAddress. An exception from
     * getResult on a failed task, or from any other step in the try, is caught and ignored.
     */
    private OnCompleteListener<PlaceBufferResponse> placeResultListener =
            new OnCompleteListener<PlaceBufferResponse>() {
        @Override
        public void onComplete(@NonNull Task<PlaceBufferResponse> task) {
            try {
                PlaceBufferResponse places = task.getResult();
                Place place = places.get(0);

                // With an empty address nothing is geocoded, but the buffer is still released. The
                // geocoding uses the copied address string, so releasing the buffer right after
                // subscribing does not affect it.
                if (!TextUtils.isEmpty(place.getAddress())) {
                    final String placeAddress = place.getAddress().toString();
                    Observable.fromCallable(() -> {
                                Geocoder geocoder = new Geocoder(getContext());
                                List<Address> found =
                                        geocoder.getFromLocationName(placeAddress, 1);
                                return found;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(addresses -> {
                                if (addresses.isEmpty()) {
                                    ToastUtils.showToast(
                                            R.string.ui_account_address_cant_get_address_err);
                                } else {
                                    fillAddress(addresses.get(0));
                                }
                            }, throwable -> swallowError(throwable));
                }

                // Release the PlaceBuffer to prevent a memory leak
                places.release();
            } catch (Exception e) {
                // lookup failures are ignored
            }
        }
    };

    private void fillAddress(Address address) {
        CustomerAddressModel derivedAddress = new CustomerAddressModel.Builder()
                .setAddressLine1(Strings.nullToEmpty(address.getSubThoroughfare())
                                  + " "
                                  + Strings.nullToEmpty(address.getThoroughfare()))
                .setCity(address.getLocality())
                .setState(AddressUtils.abbreviateState(Strings.nullToEmpty(address.getAdminArea())))
                .setPostalCode(Strings.nullToEmpty(address.getPostalCode()))
                .setCountry(Strings.nullToEmpty(address.getCountryName()))
                .setCountryCode(Strings.nullToEmpty(address.getCountryCode()))
                .build();
        if (addressCallback != null) {
            addressCallback.setAddressFromPlaces(derivedAddress, this.predictionPosition);
        }
    }

    private AddressCallback addressCallback;
    /**
     * Boxed, and null until setAddressCallback runs; it is only read once addressCallback is set,
     * and the two are always assigned together.
     */
    private Integer predictionPosition;
    /**
     * position is not used here; it is returned unchanged with each address, so a caller with
     * several address fields can tell which one produced it.
     */
    public void setAddressCallback(AddressCallback cb, int position) {
        this.addressCallback = cb;
        this.predictionPosition = position;
    }

    public interface AddressCallback {
        void setAddressFromPlaces(CustomerAddressModel address, Integer position);
    }
}
