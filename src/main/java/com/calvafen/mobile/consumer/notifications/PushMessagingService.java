package com.calvafen.mobile.consumer.notifications;

import com.calvafen.mobile.consumer.notification.NotificationType;
import com.calvafen.mobile.consumer.notification.PushNotification;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.NotificationModel;
import com.calvafen.mobile.consumer.util.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Firebase's entry into the app: a new token registers the device with the server, and a push
 * message (its data fields are those of a NotificationModel) is shown once by NotificationHelper.
 */
public class PushMessagingService extends FirebaseMessagingService {
    private static final Logger LOG = new Logger(PushMessagingService.class);

    @Override
    public void onNewToken(String token) {
        PushRegistration.registerWithServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> e : message.getData().entrySet()) {
            // list fields (actions) come as JSON text
            json.add(e.getKey(), e.getValue().startsWith("[") ? parseListOrText(e.getValue()) : new JsonPrimitive(e.getValue()));
        }
        NotificationModel model = new Gson().fromJson(json, NotificationModel.class);
        if (!model.isValid()) {
            LOG.warn("Push message is not a valid notification: " + json);
        } else if (!NotificationHelper.wasShown(model.getCampaignId(), model.getId())) {
            NotificationHelper.showNotification(new PushNotification(NotificationType.GCM, model));
        }
    }

    private static JsonElement parseListOrText(String value) {
        try {
            return JsonParser.parseString(value);
        } catch (JsonParseException ex) {
            // plain text that merely begins with a bracket
            return new JsonPrimitive(value);
        }
    }
}
