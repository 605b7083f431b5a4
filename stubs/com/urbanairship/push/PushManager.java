// Stand-in for Airship's PushManager (Airship is not served by any registry): called members only; it keeps what it is given.
package com.urbanairship.push;

import com.urbanairship.push.notifications.NotificationProvider;
import java.util.HashSet;
import java.util.Set;

public class PushManager {
    private NotificationProvider notificationProvider;
    private boolean userNotificationsEnabled;
    private final Set<String> tags = new HashSet<>();

    public void setNotificationProvider(NotificationProvider provider) {
        notificationProvider = provider;
    }

    public NotificationProvider getNotificationProvider() {
        return notificationProvider;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void setTags(Set<String> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
    }
}
