/*
 * Builds a full-screen dialog of form inputs from a JSON array of field descriptors, prefills text
 * fields from answers given earlier, and hands the collected answers to the host activity.
 * newInstance packs the layout JSON and the answers, serialized with Gson, into the fragment
 * arguments. onViewCreated parses both and adds one spinner or text field per array element, each
 * followed by a spacer, to the bound LinearLayout, recording each input in formElements. The save
 * button runs onClickSave, which either activates unfilled inputs and shows a toast, or passes the
 * answers to the AnswersListener activity and dismisses.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.views.form.ActivatableFormInput;
import com.calvafen.mobile.consumer.views.form.FormConfigParser;
import com.calvafen.mobile.consumer.views.form.FormInput;
import com.calvafen.mobile.consumer.views.form.spinner.SpinnerFormElement;
import com.calvafen.mobile.consumer.views.form.textfield.TextFieldFormElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LayoutDialogFragment extends DialogFragment {

  private static final String LAYOUT_JSON_KEY = "LAYOUT_JSON_KEY";

  private static final String ANSWERED_FIELDS_KEY = "ANSWERED_FIELDS_KEY";

  /**
   * Inputs in the same order as their views in the layout; onClickSave reads answers only from
   * this list.
   */
  private List<FormInput> formElements = new ArrayList<>();

  /**
   * Set in onAttach, which throws when the activity does not implement the interface, so it is
   * non-null once attached.
   */
  private AnswersListener answersListener;

  @BindView(R.id.dialog_layout_ll)
  LinearLayout layout;

  /**
   * will return an instance of LayoutDialogFragment for the passed in layout JSON,
   * prefilled with the already answered fields
   */
  public static LayoutDialogFragment newInstance(String json,
      Product2.CustomField[] fieldArray) {
    Bundle arguments = new Bundle();
    arguments.putString(LAYOUT_JSON_KEY, json);
    // A null array serializes as JSON null and parses back to null in onViewCreated, where the
    // null check skips prefilling.
    arguments.putString(ANSWERED_FIELDS_KEY, new Gson().toJson(fieldArray));
    LayoutDialogFragment fragment = new LayoutDialogFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The activity, not the passed context, must implement AnswersListener.
    if (getActivity() instanceof  AnswersListener){
      answersListener = (AnswersListener) getActivity();
    } else {
      throw new IllegalStateException("activity must implement listener");
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_layout_fragment, container);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    MobileConfig appConfig = MobileConfigManager.getInstance().getConfig();
    // Each array element must be a JSON object with a string dataType member, or the
    // getAsJsonObject and getAsString calls below throw.
    JsonArray jsonArray = new Gson().fromJson(getArguments().getString(LAYOUT_JSON_KEY), JsonArray.class);
    Product2.CustomField[] answeredFields = new Gson().fromJson(
        getArguments().getString(ANSWERED_FIELDS_KEY, ""), Product2.CustomField[].class);
    int position = 0;
    for (JsonElement elem: jsonArray){
      String data = elem.getAsJsonObject().toString();
      // dataType "SELECTOR", in any letter case, becomes a spinner; every other value becomes a
      // text field.
      if ("SELECTOR".equalsIgnoreCase(elem.getAsJsonObject().get("dataType")
          .getAsString())){
        SpinnerFormElement spinner = new SpinnerFormElement(getActivity(),new FormConfigParser().createSpinner(data), appConfig.getLayoutBackgroundColor());
        formElements.add(spinner);
        layout.addView(spinner);
      } else {
        // Spinners also advance position, so for a three-element array only the element at
        // position 2 is flagged, whatever its type.
        Boolean isLastItem = position == jsonArray.size() - 1;
        TextFieldFormElement textField = new TextFieldFormElement(getActivity(), new FormConfigParser().createTextField(data,isLastItem).build(), 0xFF000000,appConfig.getLayoutBackgroundColor(),appConfig.getLayoutCellDisplayTextFont());
        // Answers match by field name, ignoring case; when several share a name, the last match in
        // the array wins because each match overwrites the text.
        if (answeredFields != null) {
          for (Product2.CustomField field : answeredFields) {
            if (textField.getField().equalsIgnoreCase(field.getName()) && textField.getEditText() != null) {
              textField.getEditText().setText(field.getValue());
            }
          }
        }
        formElements.add(textField);
        layout.addView(textField);
      }
      // A 5 dp tall, zero-width spacer follows every element, including the last.
      Space space = new Space(getActivity());
      space.setLayoutParams(new ViewGroup.LayoutParams(0, ViewUtils.dpToPx(5,getActivity())));
      layout.addView(space);
      position = position + 1;
    }
    // Styles are applied after the loop so the newly added inputs are styled too.
    if (view instanceof ViewGroup){
      MobileConfigManager.getInstance().getProvider().applyStyles((ViewGroup) view);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Window features must be requested before the dialog's content is set, which happens later in
    // the fragment lifecycle.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @OnClick(R.id.dialog_layout_button)
  public void onClickSave(){
    List<Product2.CustomField> customFields = new ArrayList<>();
    boolean fieldIncomplete = false;
    // Every inactive input is activated in one pass, not just the first, so all missing fields are
    // shown at once.
    for (FormInput formElement: formElements){
      Map<String,Object> fieldMap = formElement.getValues();
      // Only ActivatableFormInput elements contribute answers; other inputs are skipped entirely.
      if (formElement instanceof ActivatableFormInput){
        ActivatableFormInput inputForm = (ActivatableFormInput) formElement;
        if (!inputForm.isActive()){
          inputForm.activate();
          fieldIncomplete = true;
        } else if (fieldMap != null){
          for (Map.Entry<String,Object> entry: fieldMap.entrySet()){
            // Only String values become custom fields; values of any other type are dropped.
            if (entry.getValue() instanceof String){
              customFields.add(new Product2.CustomField(entry.getKey(),(String)entry.getValue()));
            }
          }
        }
      }
    }
    // Answers are delivered and the dialog closed only when no input had to be activated.
    if (fieldIncomplete){
      ToastUtils.showToast(R.string.fill_in_required_fields);
    } else {
      answersListener.onAnswersSubmitted(customFields);
      dismiss();
    }
  }

  public interface AnswersListener {
    void onAnswersSubmitted(List<Product2.CustomField> fields);
  }

}
