/*
 * Shows an address-verification dialog: the address the user typed sits in its own slot, suggested
 * addresses are listed below it, and the confirmed choice goes to a host listener with an optional
 * group id. newInstance packs the inputs as Gson JSON into the fragment arguments, onCreateView
 * unpacks them, onViewCreated builds one option row per address, and the confirm button reports
 * selectedAddress. Rows share the radioButtons list and the selectedAddress field, which the click
 * listener keeps in step.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.views.AddressView;

import java.util.ArrayList;
import java.util.List;

public class VerifyAddressDialogFragment extends DialogFragment {
    /**
     * Resolved in onAttach from the context, the activity or the parent fragment; confirmOnClick
     * calls it directly.
     */
    private OnAddressSelectedListener listener;
    /**
     * Stays null until the first suggestion is preselected or a row is clicked; confirm refuses to
     * proceed while it is null.
     */
    private CustomerAddressModel selectedAddress = null;

    private List<CustomerAddressModel> addresses;
    private CustomerAddressModel enteredAddress;
    /**
     * Read back with -1 as the default when no group was passed; confirmOnClick turns -1 into
     * null.
     */
    private Integer groupId;

    /**
     * Holds the typed address's button first, then one per suggestion; each sits in its own
     * inflated row, so the click listener unchecks the others by hand to keep one choice.
     */
    private final List<RadioButton> radioButtons = new ArrayList<>();

    @BindView(R.id.list)
    LinearLayout optionAreaView;

    @BindView(R.id.entered_address)
    FrameLayout enteredAddressView;

    /**
     * Addresses travel as JSON strings inside the arguments bundle, which Android keeps when it
     * recreates the fragment; the group key is written only for a non-null groupId, so a null one
     * later reads back as -1.
     */
    public static VerifyAddressDialogFragment newInstance(Integer groupId,
            CustomerAddressModel enteredAddress, List<CustomerAddressModel> addresses) {
        Gson gson = new Gson();
        Bundle args = new Bundle();
        args.putString(ENTERED_ADDRESS_KEY, gson.toJson(enteredAddress));
        args.putString(ADDRESS_LIST_KEY, gson.toJson(addresses));
        if (groupId != null) {
            args.putInt(GROUP_KEY, groupId);
        }
        VerifyAddressDialogFragment fragment = new VerifyAddressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ENTERED_ADDRESS_KEY = "ENTERED_ADDRESS_KEY";
    private static final String ADDRESS_LIST_KEY = "ADDRESS_LIST_KEY";
    private static final String GROUP_KEY = "GROUP_KEY";

    public interface OnAddressSelectedListener {
        void onAddressSelected(CustomerAddressModel address, @Nullable Integer groupId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Checks the context first, then the hosting activity, then the parent fragment, and
        // throws if none implements the listener, so a wrong host fails at attach time rather than
        // on confirm.
        if (context instanceof OnAddressSelectedListener) {
            listener = (OnAddressSelectedListener) context;
        } else if (getActivity() instanceof OnAddressSelectedListener) {
            listener = (OnAddressSelectedListener) getActivity();
        } else if (getParentFragment() instanceof OnAddressSelectedListener) {
            listener = (OnAddressSelectedListener) getParentFragment();
        } else {
            throw new IllegalStateException("Must implement listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_address_selector_dialog, container);
        ButterKnife.bind(this, view);

        // Gson builds fresh objects here, so the contact fields later written onto suggestions do
        // not touch the caller's instances.
        if (getArguments() != null) {
            Gson gson = new Gson();
            enteredAddress = gson.fromJson(getArguments().getString(ENTERED_ADDRESS_KEY), CustomerAddressModel.class);
            addresses = gson.fromJson(getArguments().getString(ADDRESS_LIST_KEY),
                    new TypeToken<List<CustomerAddressModel>>() {}.getType());
            // A real group id of -1 is therefore indistinguishable from no group at all.
            groupId = getArguments().getInt(GROUP_KEY, -1);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MobileConfig config = MobileConfigManager.getInstance().getConfig();

        final LayoutInflater mInflater = getActivity().getLayoutInflater();
        // Inflated without attaching and added to enteredAddressView rather than the suggestion
        // list, keeping the typed address apart from the suggestions.
        final View addressOption = mInflater.inflate(R.layout.view_address_selector_address_option, optionAreaView, false);
        AddressView addressView = addressOption.findViewById(R.id.address_view);
        addressView.setAddress(enteredAddress);

        enteredAddressView.addView(addressOption);

        addressView.setName(enteredAddress);

        RadioButton radioButton = addressOption.findViewById(R.id.radio_button);
        radioButtons.add(radioButton);

        // When the config disallows invalid addresses, the typed address is shown for reference
        // only: its button is hidden and no click listener is attached, so it cannot become
        // selectedAddress.
        if (!config.hasAllowInvalidAddress()) {
            addressOption.setClickable(false);
            radioButton.setVisibility(View.GONE);
        } else {
            addressView.setOnClickListener(new AddressOptionClickListener(enteredAddress, radioButton));
            if (radioButton != null) {
                radioButton.setOnClickListener(new AddressOptionClickListener(enteredAddress, radioButton));
            }
        }

        // With no suggestions an error message appears; if invalid addresses are also disallowed,
        // nothing can be selected and confirm only shows a toast.
        if (addresses.isEmpty()) {
            View errorMessage = view.findViewById(R.id.error_message);
            errorMessage.setVisibility(View.VISIBLE);
        }

        // Suggested addresses take the entered contact details; the first one is preselected
        boolean isFirst = true;
        // The copy mutates the list's own objects, so the address handed to the listener carries
        // the typed name, address name, salutation and phone.
        for (CustomerAddressModel address : addresses) {
            address.setFirstName(enteredAddress.getFirstName());
            address.setLastName(enteredAddress.getLastName());
            address.setAddressName(enteredAddress.getAddressName());
            address.setSalutation(enteredAddress.getSalutation());
            address.setPhone(enteredAddress.getPhoneStr());

            final View addressOptionView = mInflater.inflate(R.layout.view_address_selector_address_option, optionAreaView, false);
            AddressView modelAddressView = addressOptionView.findViewById(R.id.address_view);
            modelAddressView.setAddress(address);

            optionAreaView.addView(addressOptionView);

            modelAddressView.setName(enteredAddress);

            RadioButton modelRadioButton = addressOptionView.findViewById(R.id.radio_button);
            // Only the first suggestion's button is forced visible and checked; with three
            // suggestions, the first is preselected and the other two start unchecked.
            if (isFirst) {
                modelRadioButton.setVisibility(View.VISIBLE);
                modelRadioButton.setChecked(true);
                selectedAddress = address;

                isFirst = false;
            }

            radioButtons.add(modelRadioButton);

            modelAddressView.setOnClickListener(new AddressOptionClickListener(address, modelRadioButton));
            modelRadioButton.setOnClickListener(new AddressOptionClickListener(address, modelRadioButton));
        }

        // Runs after every row is added, so the rows are already inside the root view handed to
        // the style provider.
        MobileConfigManager.getInstance()
                .getProvider()
                .applyStyles((ViewGroup)view.getRootView());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Width is 90% of the display width, e.g. 1080 px gives 972 px, with the cast dropping
            // any fraction; height wraps the content.
            window.setLayout((int) (getDialogWidth() * .9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returns the full display width in pixels, or 0 without an activity, which makes onStart set
     * a zero width.
     */
    private int getDialogWidth() {
        if (getActivity() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        } else {
            return 0;
        }
    }

    @OnClick(R.id.confirm_button)
    public void confirmOnClick() {
        if (selectedAddress != null) {
            // Maps the -1 sentinel from onCreateView back to null before notifying the listener,
            // then closes the dialog.
            Integer option = groupId == -1 ? null : groupId;
            listener.onAddressSelected(selectedAddress, option);
            dismiss();
        } else {
            ToastUtils.showToast(R.string.address_verification_not_chosen);
        }
    }

    /**
     * Attached to both a row's address view and its button with the same address and button, so
     * clicking either selects the same option.
     */
    private final class AddressOptionClickListener implements View.OnClickListener {
        private final CustomerAddressModel address;
        private final RadioButton radioButton;

        AddressOptionClickListener(@NonNull CustomerAddressModel address, @Nullable RadioButton radioButton) {
            this.address = address;
            this.radioButton = radioButton;
        }

        @Override
        public void onClick(View v) {
            // Records the choice, then checks this row's button and unchecks the other buttons in
            // radioButtons.
            selectedAddress = address;
            for (RadioButton currentRadioButton : radioButtons) {
                if (currentRadioButton.equals(radioButton)) {
                    currentRadioButton.setChecked(true);
                } else {
                    currentRadioButton.setChecked(false);
                }
            }
        }
    }
}
