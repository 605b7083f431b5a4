/*
 * Asks for a new collection's name in a dialog, trims it, and refuses a blank name with a toast.
 * Any other name goes to the host through CreateCollectionListener, and then the dialog closes.
 * The host becomes the listener in onAttach, and onCreateView binds the text field and both click
 * handlers, so both steps must run before a button can act.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.util.ToastUtils;

/**
 * Asks for the name of a new collection and hands it to the host activity.
 */
public class CreateCollectionDialogFragment extends DialogFragment {

    /**
     * The host context must implement this. createCollection only ever receives a trimmed,
     * non-empty title.
     */
    public interface CreateCollectionListener {
        void createCollection(String title);
    }

    @BindView(R.id.collections_dialog_edittext)
    EditText collectionEdittextName;

    private CreateCollectionListener listener;

    public static CreateCollectionDialogFragment newInstance() {
        return new CreateCollectionDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException as soon as the dialog attaches to a host that does
        // not implement CreateCollectionListener, rather than later on a tap.
        listener = (CreateCollectionListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_collection_dialog, container, false);
        // Binding fills collectionEdittextName and wires both @OnClick methods, and ctaOnClick
        // reads that field.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.collections_create_cancel)
    public void cancelOnClick() {
        dismiss();
    }

    @OnClick(R.id.collections_dialog_cta)
    public void ctaOnClick() {
        // Trimming first means "   " becomes empty and is refused below, which keeps the dialog
        // open. " Summer " is sent as "Summer".
        String title = collectionEdittextName.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(R.string.collections_overview_empty_title_warning);
            return;
        }
        // The listener runs before dismiss, while the fragment is still attached.
        listener.createCollection(title);
        dismiss();
    }
}
