/*
 * Holds fixed display settings for the message center: background and avatar choices, title,
 * subtitle, empty-state and footer text, five text styles and four message colors. An instance
 * comes from the positional constructor, from the no-arg constructor with fixed defaults, or from
 * the nested Builder, which collects values through chained setters and passes them to the
 * positional constructor in build. The getters only return the stored values. The Builder and the
 * no-arg constructor start from different defaults, so the path that creates an instance changes
 * what unset values read as.
 */
package com.calvafen.mobile.consumer.v2.messageCenter;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.TextStylesModel;

public class MessageCenterOptions {
    /**
     * -1 from the no-arg constructor but 0 from a Builder that never calls setBackgroundColor. The
     * four message color fields follow the same split.
     */
    private final int backgroundColor;
    private final boolean showAvatar;
    /**
     * The only string the no-arg constructor leaves null. From the Builder, every unset string is
     * null.
     */
    private final String title;
    private final String subtitle;
    private final String emptyMessage;
    private final String footer;
    /**
     * Never null from the no-arg constructor or the Builder, since both supply a new
     * TextStylesModel and the Builder setters ignore null. The positional constructor stores
     * whatever it is given, including null.
     */
    private final TextStylesModel titleStyle;
    private final TextStylesModel bodyStyle;
    private final TextStylesModel timestampStyle;
    private final TextStylesModel senderStyle;
    private final TextStylesModel actionStyle;
    private final int incomingTextColor;
    private final boolean showEmptyState;
    private final int incomingBubbleColor;
    private final int outgoingTextColor;
    private final int outgoingBubbleColor;

    /**
     * Parameters are positional and differ from the field order: emptyMessage comes before
     * showEmptyState, and subtitle and footer come last. The four trailing ints (incomingTextColor,
     * incomingBubbleColor, outgoingTextColor, outgoingBubbleColor) swap without a compile error.
     */
    public MessageCenterOptions(int backgroundColor, boolean showAvatar, String emptyMessage, boolean showEmptyState, String title,
                                 TextStylesModel titleStyle,
                                 TextStylesModel bodyStyle, TextStylesModel timestampStyle,
                                 TextStylesModel senderStyle, TextStylesModel actionStyle,
                                 int incomingTextColor, int incomingBubbleColor, int outgoingTextColor, int outgoingBubbleColor, String subtitle, String footer) {
        // Each argument is stored by reference with no checks, so the style objects are the
        // caller's own, not copies.
        this.backgroundColor = backgroundColor;
        this.showAvatar = showAvatar;
        this.emptyMessage = emptyMessage;
        this.showEmptyState = showEmptyState;
        this.title = title;
        this.bodyStyle = bodyStyle;
        this.timestampStyle = timestampStyle;
        this.senderStyle = senderStyle;
        this.actionStyle = actionStyle;
        this.incomingTextColor = incomingTextColor;
        this.incomingBubbleColor = incomingBubbleColor;
        this.outgoingTextColor = outgoingTextColor;
        this.outgoingBubbleColor = outgoingBubbleColor;
        this.footer = footer;
        this.subtitle = subtitle;
        this.titleStyle = titleStyle;
    }

    public MessageCenterOptions() {
        // The defaults are: every color -1, avatar and empty state shown, empty strings for the
        // empty message, subtitle and footer, a null title, and a separate new TextStylesModel for
        // each of the five styles.
        this(-1, true, "", true, null,
                new TextStylesModel(), new TextStylesModel(), new TextStylesModel(), new TextStylesModel(), new TextStylesModel(),
                -1, -1, -1, -1, "", "");
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public String getEmptyMessage() {
        return emptyMessage;
    }

    public boolean isShowEmptyState() {
        return showEmptyState;
    }

    public String getTitle() {
        return title;
    }

    public TextStylesModel getBodyStyle() {
        return bodyStyle;
    }

    public TextStylesModel getTimestampStyle() {
        return timestampStyle;
    }

    public TextStylesModel getSenderStyle() {
        return senderStyle;
    }

    public TextStylesModel getActionStyle() {
        return actionStyle;
    }

    public int getIncomingTextColor() {
        return incomingTextColor;
    }

    public int getIncomingBubbleColor() {
        return incomingBubbleColor;
    }

    public int getOutgoingTextColor() {
        return outgoingTextColor;
    }

    public int getOutgoingBubbleColor() {
        return outgoingBubbleColor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFooter() {
        return footer;
    }

    public TextStylesModel getTitleStyle() {
        return titleStyle;
    }


    /**
     * Unset fields keep Java's defaults rather than the no-arg constructor's: colors 0, showAvatar
     * and showEmptyState false, and strings null. Only the five style fields start out as new
     * TextStylesModel objects. Each setter returns the builder so calls can be chained.
     */
    public static class Builder {
        private int backgroundColor;
        private boolean showAvatar;
        private String emptyMessage;
        private boolean showEmptyState;
        private String title;
        private String subtitle;
        private int outgoingTextColor;
        private int outgoingBubbleColor;
        private String footer;
        private TextStylesModel titleStyle = new TextStylesModel();

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setShowAvatar(boolean showAvatar) {
            this.showAvatar = showAvatar;
            return this;
        }

        public Builder setEmptyMessage(String emptyMessage) {
            this.emptyMessage = emptyMessage;
            return this;
        }

        public Builder setShowEmptyState(boolean showEmptyState) {
            this.showEmptyState = showEmptyState;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleStyle(TextStylesModel titleStyle) {
            // Passing null keeps the earlier style, either the initial new TextStylesModel or a
            // previously set one, instead of clearing it. The body, timestamp, sender and action
            // setters do the same.
            if (titleStyle != null) {
                this.titleStyle = titleStyle;
            }

            return this;
        }

        public Builder setBodyStyle(TextStylesModel bodyStyle) {
            if (bodyStyle != null)
            this.bodyStyle = bodyStyle;
            return this;
        }

        /**
         * Declared after its setter but set up when the Builder is constructed, so it is not null
         * when any setter runs.
         */
        private TextStylesModel bodyStyle = new TextStylesModel();

        public Builder setTimestampStyle(TextStylesModel timestampStyle) {
            if (timestampStyle != null)
            this.timestampStyle = timestampStyle;
            return this;
        }

        private TextStylesModel timestampStyle = new TextStylesModel();

        public Builder setSenderStyle(TextStylesModel senderStyle) {
            if (senderStyle != null)
            this.senderStyle = senderStyle;
            return this;
        }

    private TextStylesModel senderStyle = new TextStylesModel();
    private TextStylesModel actionStyle = new TextStylesModel();
    /**
     * Like the outgoing colors, these start at 0, not the -1 the no-arg constructor uses.
     */
    private int incomingTextColor;
    private int incomingBubbleColor;

    public Builder setActionStyle(TextStylesModel actionStyle) {
        if (actionStyle != null)
            this.actionStyle = actionStyle;
        return this;
    }

    public Builder setIncomingTextColor(int incomingTextColor) {
        // Any int is stored as given, with no range check.
        this.incomingTextColor = incomingTextColor;
        return this;
    }

    public Builder setIncomingBubbleColor(int incomingBubbleColor) {
        this.incomingBubbleColor = incomingBubbleColor;
        return this;
    }

    public Builder setOutgoingTextColor(int outgoingTextColor) {
        this.outgoingTextColor = outgoingTextColor;
        return this;
    }

    public Builder setOutgoingBubbleColor(int outgoingBubbleColor) {
        this.outgoingBubbleColor = outgoingBubbleColor;
        return this;
    }

    public Builder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public Builder setFooter(String footer) {
        this.footer = footer;
        return this;
    }

    public MessageCenterOptions build(){
        // Each call makes a new instance from the builder's current state. For example, build,
        // then setTitle("b"), then build gives two options that differ only in title and share the
        // same five style objects.
        return new MessageCenterOptions(backgroundColor, showAvatar, emptyMessage, showEmptyState, title, titleStyle, bodyStyle, timestampStyle, senderStyle, actionStyle, incomingTextColor, incomingBubbleColor, outgoingTextColor, outgoingBubbleColor, subtitle, footer);
    }
}
}
