/*
 * Immutable description of a form button that can be rebuilt from a Parcel, so ButtonForm can save
 * it with its view state. It holds the label, action, target URL, normal style, the style used
 * after a successful notify-me subscription, and an enabled flag. Fields are written and read in
 * one fixed order, and the nested Action enum parcels itself by name. The Builder fills only
 * label, action and style; the other fields keep Java defaults (false or null).
 */
package com.calvafen.mobile.consumer.views.form.button;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ButtonConfig implements Parcelable {
    private final String label;
    private final boolean fullWidth;
    private final Action action;
    /**
     * Target passed to the action callback; for NOTIFYME, ButtonForm takes its last path segment
     * as the campaign id.
     */
    private final String url;
    private final StyleConfigModel style;
    /**
     * Style shown once the NOTIFYME campaign is found among the subscriptions; null means the
     * button never switches to a success look.
     */
    private final SuccessStyleConfigModel successStyle;
    /**
     * Forwarded to the action callback on click; ButtonForm does not call setEnabled with it.
     */
    private final boolean enabled;

    public ButtonConfig(String label, boolean fullWidth, Action action, String url, StyleConfigModel style,
                        SuccessStyleConfigModel successStyle, boolean enabled) {
        this.label = label;
        this.fullWidth = fullWidth;
        this.action = action;
        this.url = url;
        this.style = style;
        this.successStyle = successStyle;
        this.enabled = enabled;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field. Booleans travel as a byte, and any non-zero value means
     * true.
     */
    protected ButtonConfig(Parcel in) {
        label = in.readString();
        fullWidth = in.readByte() != 0;
        action = in.readParcelable(Action.class.getClassLoader());
        url = in.readString();
        style = in.readParcelable(StyleConfigModel.class.getClassLoader());
        successStyle = in.readParcelable(StyleConfigModel.class.getClassLoader());
        enabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeByte((byte) (fullWidth ? 1 : 0));
        // Action writes itself as its wire name string, so the enum constant is rebuilt by name
        // rather than by ordinal.
        dest.writeParcelable(action, flags);
        dest.writeString(url);
        dest.writeParcelable(style, flags);
        dest.writeParcelable(successStyle, flags);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ButtonConfig> CREATOR = new Creator<ButtonConfig>() {
        @Override
        public ButtonConfig createFromParcel(Parcel source) {
            return new ButtonConfig(source);
        }

        @Override
        public ButtonConfig[] newArray(int size) {
            return new ButtonConfig[size];
        }

    };

    public String getLabel() {
        return label;
    }

    public Action getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    public StyleConfigModel getStyle() {
        return style;
    }

    public SuccessStyleConfigModel getSuccessStyle() {
        return successStyle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ButtonConfig that = (ButtonConfig) o;

        // Action is an enum, so identity comparison is enough; the reference fields compare
        // null-safely through Objects.equals.
        return fullWidth == that.fullWidth
                && Objects.equals(label, that.label)
                && action == that.action
                && Objects.equals(url, that.url)
                && Objects.equals(style, that.style)
                && Objects.equals(successStyle, that.successStyle)
                && Objects.equals(enabled, that.enabled);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal configs hash alike.
        return Objects.hash(label, fullWidth, action, url, style, successStyle, enabled);
    }

    /**
     * Fluent builder with setters only for label, action and style, so fullWidth and enabled build
     * as false and url and successStyle as null.
     */
    public static class Builder {
        private String label;
        private boolean fullWidth;
        private ButtonConfig.Action action;
        private String url;
        private StyleConfigModel style;
        private SuccessStyleConfigModel successStyle;
        private boolean enabled;

        public ButtonConfig.Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public ButtonConfig.Builder setAction(Action action) {
            this.action = action;
            return this;
        }

        public ButtonConfig.Builder setStyle(StyleConfigModel style) {
            this.style = style;
            return this;
        }

        public ButtonConfig build() {
            return new ButtonConfig(label, fullWidth, action, url, style, successStyle, enabled);
        }
    }

    /**
     * Button behaviours, each parcelled as its wireName string.
     */
    public enum Action implements Parcelable {
        LOGIN("LOGIN"),
        SIGNUP("SIGNUP"),
        COMPLETEPROFILE("COMPLETEPROFILE"),
        FORGOTPASSWORD("FORGOTPASSWORD"),
        REDEEMPOINTS("REDEEMPOINTS"),
        QUIZCONTINUE("QUIZCONTINUE"),
        STARTCHATFROMQUIZ("STARTCHATFROMQUIZ"),
        QUIZSUBMIT("QUIZSUBMIT"),
        HOME("HOME"),
        CONTINUEGUEST("CONTINUEGUEST"),
        LOYALTYLOOKUP("LOYALTYLOOKUP"),
        NOTIFYME("NOTIFYME"),
        PROFILEPICKER("PROFILEPICKER"),
        SAVEPROFILE("SAVEPROFILE"),
        RESETPASSWORD("RESETPASSWORD"),
        LOYALTYPREFERENCEUPDATE("LOYALTYPREFERENCEUPDATE"),
        EMAILSIGNUP("EMAILSIGNUP"),
        SIGNUPONLY("SIGNUPONLY"),
        FINDINSTORE("FINDINSTORE"),
        WRITEREVIEW("WRITEREVIEW"),
        SUBMITREVIEW("SUBMITREVIEW");

        /**
         * Each wire name matches its constant's name, which createFromParcel relies on.
         */
        private String wireName;

        Action(String wireName) {
            this.wireName = wireName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(wireName);
        }

        public static final Creator<Action> CREATOR = new Creator<Action>() {
            @Override
            public Action createFromParcel(Parcel in) {
                String wireName = in.readString();
                // valueOf looks up by constant name and throws IllegalArgumentException for an
                // unknown string, so a wire name must equal a constant's name; for example, "HOME"
                // rebuilds HOME.
                return Action.valueOf(wireName);
            }

            @Override
            public Action[] newArray(int size) {
                return new Action[size];
            }
        };
    }
}
