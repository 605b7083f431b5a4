/*
 * Holds one analytics event: its category, action, source, optional label and position, and a
 * custom action name used when the action is the custom CMS action. The two public constructors
 * differ only in whether the caller supplies an EventAction or a custom name. Both end in the
 * private constructor, and getActionName chooses which of the two names to report.
 */
package com.calvafen.mobile.consumer.util.analytics;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;

/**
 * A concrete tracking event
 */
public class AnalyticsEvent {

    private final AnalyticsCategory type;
    private EventAction action;
    private final String source;
    private Optional<String> label = Optional.absent();
    private Optional<Integer> position = Optional.absent();
    private String customName;

    /**
     * A null label is kept as an absent Optional, but the position is always wrapped as present,
     * so getPosition never returns absent for events built here.
     */
    private AnalyticsEvent(String source, AnalyticsCategory type, EventAction action,
                           String customName, String label, int position) {
        this.type = type;
        this.action = action;
        this.action = action;
        this.label = Optional.fromNullable(label);
        this.position = Optional.of(position);
        this.source = source;
        this.customName = customName;
    }

    public AnalyticsEvent(String source, AnalyticsCategory type, EventAction action,
                          String label, int position) {
        // Standard actions get an empty custom name, which getActionName ignores.
        this(source, type, action, "", label, position);
    }

    public AnalyticsEvent(String source, AnalyticsCategory type, String customName,
                          String label, int position) {
        this(source, type, EventAction.CUSTOM_CMS_ACTION, customName, label, position);
    }

    public AnalyticsCategory getType() {
        return type;
    }

    public EventAction getAction() {
        return action;
    }

    public Optional<String> getLabel() {
        return label;
    }

    public Optional<Integer> getPosition() {
        return position;
    }

    /**
     * Source is stored raw and wrapped on each call, so a null source reads as absent.
     */
    public Optional<String> getSource() {
        return Optional.fromNullable(source);
    }

    public void setAction(EventAction eventCategory) {
        this.action = eventCategory;
    }

    public String getCustomName() {
        return customName;
    }

    public String getActionName() {
        // For example, an event built with custom name "promo_tap" reports "promo_tap", while
        // ADD_TO_CART reports "ADD_TO_CART". After setAction switches to a non-custom action, the
        // stored custom name is no longer reported.
        return action == EventAction.CUSTOM_CMS_ACTION ? customName : action.name();

    }
}
