/*
 * Shows one inbox message, chosen by notification id from the inbox that MessageInboxFacade
 * supplies, and lets the user follow its link or delete it. createIntent puts the id in an extra,
 * and onCreate reads it back. onCreate then asks the facade for the inbox without forcing a
 * refresh and passes the result to showMessage. showMessage finds the message, fills the views and
 * marks an unread message read. A failed fetch shows a toast and closes the screen, and so does an
 * id that is not in the inbox.
 */
package com.calvafen.mobile.consumer.ui.messageInbox;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.MessageInboxGetResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.NotificationModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxFacade;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * One inbox message: title, subtitle, text and image, a button for its link and a delete button.
 * Opening an unread message marks it read.
 */
public class MessageDetailActivity extends AbstractStyledActivity {

    /**
     * createIntent and onCreate both use this key. If the two differed, the id would read as null
     * and the screen would close at once.
     */
    private static final String NOTIFICATION_ID_KEY = "KEY_NOTIFICATION_ID";

    @Inject
    MessageInboxFacade messageInboxFacade;

    private String notificationId;

    public static Intent createIntent(Context context, String notificationId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra(NOTIFICATION_ID_KEY, notificationId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so messageInboxFacade is set before anything in
        // onCreate uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // The id is null when the extra is missing. showMessage then matches nothing and finishes.
        notificationId = getIntent().getStringExtra(NOTIFICATION_ID_KEY);
        // The message is taken from the inbox that the list loaded; without one it is fetched.
        messageInboxFacade.fetchMessageInbox(false, this::showMessage, new ApiCallback() {
            @Override
            public void onFailure(ApiResponse errorResponse) {
                ToastUtils.showToast(R.string.message_inbox_error);
                finish();
            }
        });
    }

    private void showMessage(MessageInboxGetResponse inbox) {
        // The inbox can arrive after the user has left the screen, so views of a finishing or
        // destroyed activity are not touched.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        NotificationModel message = null;
        for (NotificationModel candidate : inbox.getMessages()) {
            // Ids are compared ignoring case, so "AB12" matches "ab12". A null id never matches.
            if (notificationId != null && notificationId.equalsIgnoreCase(candidate.getNotificationId())) {
                message = candidate;
                break;
            }
        }
        if (message == null) {
            // Deleted meanwhile, or an unknown id.
            finish();
            return;
        }
        setTitle(message.getTitle());
        ((TextView) findViewById(R.id.message_detail_title)).setText(message.getTitle());
        TextView subTitle = findViewById(R.id.message_detail_subtitle);
        subTitle.setText(message.getSubTitle());
        // TextUtils.isEmpty treats null and "" alike, so a missing subtitle leaves no blank row.
        subTitle.setVisibility(TextUtils.isEmpty(message.getSubTitle()) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.message_detail_text)).setText(message.getMessage());

        ImageView image = findViewById(R.id.message_detail_image);
        // The large image URL is used when present, otherwise the attachment URL. An empty result
        // hides the image view.
        String imageUrl = message.getLargeImageUrl().or(message.getAttachmentUrl());
        if (imageUrl.isEmpty()) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUrl).into(image);
        }

        Button linkButton = findViewById(R.id.message_detail_link);
        final String link = message.getDeeplinkString();
        // An empty link hides the button, so the listener below can only fire for a non-empty
        // link.
        linkButton.setVisibility(link.isEmpty() ? View.GONE : View.VISIBLE);
        linkButton.setText(message.getDeeplinkLabel());
        // The link is parsed only on tap, into a DeepLink whose intent is started from this
        // activity.
        linkButton.setOnClickListener(v -> startActivity(DeepLink.parse(Uri.parse(link)).createIntent(this)));

        findViewById(R.id.message_detail_delete).setOnClickListener(v -> deleteMessage());

        // Only unread messages send a status update, so reopening a read message makes no call.
        // The list shows the new status when it reloads in onResume.
        if (message.isUnread()) {
            messageInboxFacade.updateMessageStatus(message.getNotificationId(), NotificationModel.MessageStatus.READ);
        }
    }

    private void deleteMessage() {
        // Delete uses the id from the intent. Success closes the screen. An API error and a
        // failure both show the same toast and leave the screen open.
        messageInboxFacade.deleteMessage(notificationId, response -> finish(), new ApiCallback() {
            @Override
            public void onApiError(ApiResponse errorResponse) {
                ToastUtils.showToast(R.string.message_inbox_delete_error);
            }

            @Override
            public void onFailure(ApiResponse errorResponse) {
                ToastUtils.showToast(R.string.message_inbox_delete_error);
            }
        });
    }

    @Override
    protected String getPageName() {
        // This fixed name identifies the screen to AbstractStyledActivity.
        return "MESSAGE_DETAIL";
    }
}
