// Stand-in for Airship's NotificationProvider (Airship is not served by any registry): the stand-in delivers no push,
// so it calls none of a provider's members.
package com.urbanairship.push.notifications;

public interface NotificationProvider {}
