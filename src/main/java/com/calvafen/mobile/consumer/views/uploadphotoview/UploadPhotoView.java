/*
 * A form input that collects photo keys up to the configured maximum. Tapping add only notifies
 * the UploadRequestListener; the photo arrives later through addPhoto, which inflates a
 * Glide-loaded thumbnail, records the key and wires a delete button. photoKeys, photoCount and the
 * add button's enabled state change together: adding or removing a photo updates all three, and
 * clear() resets them. getValues reports the key list under the configured field name.
 */
package com.calvafen.mobile.consumer.views.uploadphotoview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.form.FormInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadPhotoView extends FrameLayout implements FormInput, PhotoAdder {

  /**
   * Keys are kept in the order they were added.
   */
  private List<String> photoKeys = new ArrayList<>();
  private AppCompatButton addButton;
  private TextView hintView;
  private LinearLayout photoContainer;
  private UploadRequestListener reviewListener;
  private PhotoConfig config;
  private int maxPhotos;
  /**
   * Kept equal to photoKeys.size() by addPhoto, removePhoto and clear.
   */
  private int photoCount;
  private FormInput.ValuesListener valueListener;

  public UploadPhotoView(@NonNull Context context, PhotoConfig photoConfig) {
    super(context);
    this.config = photoConfig;
    initViews();
  }

  @Override
  public void clear() {
    // Resets count, keys and thumbnails together; the value listener is not notified.
    photoCount = 0;
    photoKeys.clear();
    photoContainer.removeAllViews();
    addButton.setEnabled(true);
    addButton.setTextColor(getResources().getColor(R.color.black));
  }

  @Override
  public Map<String, Object> getValues() {
    final Map<String, Object> result = new HashMap<>();
    // The live photoKeys list is stored rather than a copy, so later adds and removes show through
    // a map returned earlier.
    result.put(config.getField(), photoKeys);
    return result;
  }

  @Override
  public Object getValue() {
    final Map<String, Object> values = getValues();
    return values != null ? values.get(config.getField()) : null;
  }

  @Override
  public String getGroupLabel() {
    return null;
  }

  @Override
  public String getGroupSublabel() {
    return null;
  }

  @Override
  public String getField() {
    return config.getField();
  }

  public void setOnValueSetListener(FormInput.ValuesListener formInputOnValueSetListener) {
    this.valueListener = formInputOnValueSetListener;
  }

  @Override
  public void setValueAndDisplay(String textValue) {
    // This is internal widget, no value needed.
  }

  private void initViews() {
    inflate(getContext(), R.layout.upload_photo_view, this);
    addButton = findViewById(R.id.add_photo_button);
    hintView = findViewById(R.id.photo_hint);
    photoContainer = findViewById(R.id.upload_photo_layout);
    maxPhotos = config.getMaxPhotos();
    // With a limit of one the hint is hidden; otherwise add_photo_hint is filled with the limit,
    // for example 3.
    if (maxPhotos == 1) {
      hintView.setVisibility(GONE);
    } else {
      hintView.setText(getResources().getString(R.string.add_photo_hint, maxPhotos));
      hintView.setVisibility(VISIBLE);
    }
    addButton.setOnClickListener(this::onAddClicked);
  }

  /**
   * Only asks the listener to start an upload; nothing is added until addPhoto is called back.
   */
  private void onAddClicked(View view) {
    if (reviewListener != null) reviewListener.onUploadRequested();
  }

  public void setReviewPhotoUploadListener(UploadRequestListener listener) {
    this.reviewListener = listener;
  }

  @Override
  public void addPhoto(Uri uri, String key) {
    // Inflated with no root, so the new layout itself is returned, and it is then added to
    // photoContainer by hand.
    FrameLayout photolayout =
        (FrameLayout) inflate(getContext(), R.layout.photo_view, null /* root */);
    final ImageView image = photolayout.findViewById(R.id.review_photo);
    Glide.with(getContext()).asBitmap().load(uri).into(image);
    photoKeys.add(key);
    AppCompatButton deleteButton = photolayout.findViewById(R.id.delete_review_photo);
    photoContainer.addView(photolayout);
    // The lambda captures this key and layout, so the delete button removes exactly this entry.
    deleteButton.setOnClickListener(view -> removePhoto(key, photolayout, view));
    photoCount++;
    // The check uses ==, so only the add that reaches the limit disables the button and notifies
    // the value listener; adds below the limit do not notify it.
    if (photoCount == maxPhotos) {
      addButton.setTextColor(getResources().getColor(R.color.LightGrey));
      addButton.setEnabled(false);
      if (valueListener != null) {
        valueListener.onValuesChanged(getValues());
      }
    }
  }

  /**
   * Re-enables the add button because the count is now below the limit; the value listener is not
   * notified here.
   */
  private void removePhoto(String key, FrameLayout photolayout, View view) {
    photoKeys.remove(key);
    photoContainer.removeView(photolayout);
    photoCount--;
    addButton.setEnabled(true);
    addButton.setTextColor(getResources().getColor(R.color.black));
  }

  public interface UploadRequestListener {
    public void onUploadRequested();
  }
}
