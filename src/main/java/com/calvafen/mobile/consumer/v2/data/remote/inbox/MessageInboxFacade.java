package com.calvafen.mobile.consumer.v2.data.remote.inbox;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.MessageInboxGetResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.MessageInboxUpdateResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.NotificationModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * A class that can be used to manage multiple Message Inbox requests and callbacks.
 */
public class MessageInboxFacade {

    /**
     * This is the last delivered inbox. It is null until the first successful fetch, and status
     * updates and deletions change it in place.
     */
    private MessageInboxGetResponse inbox = null;
    private List<Response.Listener<MessageInboxGetResponse>> listeners = new ArrayList<>();
    /**
     * True means a fetch is still needed. It starts true, and deliverInbox sets it to false. After
     * that, calls are answered from inbox unless forceRefresh is set.
     */
    private boolean loaded = true;
    private boolean loading = false;
    private final MessageInboxRequester requester;

    @Inject
    public MessageInboxFacade(final MessageInboxRequester requester) {
        this.requester = requester;
    }

    /**
     * Fetches the message inbox for the current user and device.
     * @param forceRefresh if the cache should be refreshed.
     * @param listener receives the callback when the inbox is fetched.
     * @param errorCallback receives the error callback.
     */
    public void fetchMessageInbox(final boolean forceRefresh, final Response.Listener<MessageInboxGetResponse> listener,
                                  final ApiCallback errorCallback) {
        // fetch if the inbox still has to be loaded or a refresh is forced
        if (loaded || forceRefresh) {
            // add new callback even if a fetch is already in progress
            if (listener != null) {
                // Listeners queue here. deliverInbox calls each one once and then clears the
                // queue.
                listeners.add(listener);
            }

            // A call made while a fetch is in flight joins that fetch instead of starting another.
            // A forced refresh always sends a new request.
            if (loading && !forceRefresh) {
                return;
            }

            // trigger fetch request
            loading = true;
            this.requester.fetchMessageInbox(response -> deliverInbox(response), new ApiCallback() {
                @Override
                public void onApiError(ApiResponse errorResponse) {
                    handleFailure(errorResponse);
                }

                @Override
                public void onFailure(ApiResponse errorResponse) {
                    handleFailure(errorResponse);
                }

                private void handleFailure(ApiResponse errorResponse) {
                    loading = false;
                    loaded = true;

                    if (errorCallback != null) {
                        errorCallback.onFailure(errorResponse);
                    }
                }
            });
        } else {
            // deliver response from cache
            if (listener != null && inbox != null) {
                // A cached answer is delivered synchronously. Nothing is delivered when no inbox
                // has been stored.
                listener.onResponse(inbox);
            }
        }
    }

    /**
     * Delivers the inbox response to all registered callbacks.
     * @param response the fetched inbox.
     */
    private void deliverInbox(final MessageInboxGetResponse response) {
        // The state is updated before the listeners run. Then a listener that calls
        // fetchMessageInbox again without forceRefresh is answered from the cache and does not add
        // to listeners while they are being iterated.
        inbox = response;
        loaded = false;
        loading = false;

        // trigger all registered callbacks
        for (Response.Listener<MessageInboxGetResponse> listener : listeners) {
            listener.onResponse(response);
        }

        // clear listeners
        listeners.clear();
    }

    /**
     * Sends an update to the server with the new message status.
     * @param notificationId the ID of the notification to update.
     * @param messageStatus the new message status value.
     */
    public void updateMessageStatus(final String notificationId, final NotificationModel.MessageStatus messageStatus) {
        // update the cache
        if (inbox != null) {
            List<NotificationModel> messages = inbox.getMessages();
            for (NotificationModel message : messages) {
                // Ids are compared ignoring case, and only the first matching message is updated.
                // notificationId must not be null.
                if (notificationId.equalsIgnoreCase(message.getNotificationId())) {
                    message.setStatus(messageStatus);
                    break;
                }
            }

            // READ lowers the cached unread count by one and UNREAD raises it by one. Other
            // statuses leave it unchanged.
            if (NotificationModel.MessageStatus.READ == messageStatus) {
                inbox.setUnread(inbox.getUnreadCount() - 1);
            } else if (NotificationModel.MessageStatus.UNREAD == messageStatus) {
                inbox.setUnread(inbox.getUnreadCount() + 1);
            }
        }

        // send update to the server
        requester.updateMessageStatus(notificationId, messageStatus);
    }

    /**
     * Deletes messages on the server. The deleted messages are removed from the cache and the
     * response is forwarded to the caller.
     * @param messageIds a list of message ids that will be deleted.
     * @param responseListener receives the successful delete response.
     * @param errorCallback receives error responses.
     */
    public void deleteMessages(final List<String> messageIds, final Response.Listener<Void> responseListener, final ApiCallback errorCallback) {
        // On success, handleDeleteResponse updates the cache before notifying. On error, the base
        // ApiCallback handling runs first and then the caller's callback.
        requester.deleteMessages(messageIds, response -> handleDeleteResponse(messageIds, responseListener, errorCallback, response), new ApiCallback() {
            @Override
            public void onApiError(ApiResponse errorResponse) {
                super.onApiError(errorResponse);

                if (errorCallback != null) {
                    errorCallback.onApiError(errorResponse);
                }
            }

            @Override
            public void onFailure(ApiResponse errorResponse) {
                super.onFailure(errorResponse);

                if (errorCallback != null) {
                    errorCallback.onFailure(errorResponse);
                }
            }
        });
    }

    private void handleDeleteResponse(List messageIds, Response.Listener responseListener, ApiCallback errorCallback, MessageInboxUpdateResponse response) {
        // clear from cache
        if (inbox != null) {
            // Every cached message whose id matches any of the given ids, ignoring case, is
            // removed, and each unread one among them lowers the cached unread count by one.
            for (String messageId : (List<String>)messageIds) {
                Iterator<NotificationModel> iterator = inbox.getMessages().iterator();
                while (iterator.hasNext()) {
                    NotificationModel message = iterator.next();
                    if (messageId.equalsIgnoreCase(message.getNotificationId())) {
                        if (message.isUnread()) {
                            inbox.setUnread(inbox.getUnreadCount() - 1);
                        }
                        iterator.remove();
                    }
                }
            }
        }

        // forward request to registered callback
        if (responseListener != null) {
            // The cache is pruned before this status check. A reply other than "success" is
            // reported through onApiError with a null response. A null responseListener means
            // neither outcome is reported.
            if ("success".equalsIgnoreCase(response.getStatus())) {
                responseListener.onResponse(null);
            } else if (errorCallback != null) {
                errorCallback.onApiError(null);
            }
        }
    }

    public void deleteMessage(String notificationId, Response.Listener<Void> responseListener, final ApiCallback errorCallback) {
        // delete notification from cache
        List<String> messageIds = new ArrayList<>();
        // The single id is wrapped in a list so it takes the same path as a bulk delete.
        messageIds.add(notificationId);
        deleteMessages(messageIds, responseListener, errorCallback);
    }

    /**
     * Cancels pending inbox, delete, and status update requests.
     */
    public void cancelMessageInbox() {
        requester.cancelRequests();
    }

}
