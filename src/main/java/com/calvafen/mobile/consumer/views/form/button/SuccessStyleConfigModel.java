/*
 * Parcelable description of how a notify-me button looks once its campaign is subscribed. It holds
 * the style to reapply, whether to add a tinted checkmark, and an optional replacement label that
 * ButtonForm uses only when non-empty.
 */
package com.calvafen.mobile.consumer.views.form.button;

import android.os.Parcel;
import android.os.Parcelable;

public class SuccessStyleConfigModel implements Parcelable {
    private final StyleConfigModel style;
    private final boolean showCheckmark;
    private final String message;

    public SuccessStyleConfigModel(StyleConfigModel style, boolean showCheckmark, String message) {
        this.style = style;
        this.showCheckmark = showCheckmark;
        this.message = message;
    }

    public boolean isShowCheckmark() {
        return showCheckmark;
    }

    public String getMessage() {
        return message;
    }

    public StyleConfigModel getStyle() {
        return style;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as style, then checkmark flag byte, then message; the Parcel constructor reads
        // in the same order.
        dest.writeParcelable(style, flags);
        dest.writeByte((byte) (showCheckmark ? 1 : 0));
        dest.writeString(message);
    }

    protected SuccessStyleConfigModel(Parcel in) {
        // A null style is written as a null Parcelable and reads back as null.
        style = in.readParcelable(StyleConfigModel.class.getClassLoader());
        showCheckmark = in.readByte() != 0;
        message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SuccessStyleConfigModel> CREATOR = new Creator<SuccessStyleConfigModel>() {
        @Override
        public SuccessStyleConfigModel createFromParcel(Parcel source) {
            return new SuccessStyleConfigModel(source);
        }

        @Override
        public SuccessStyleConfigModel[] newArray(int size) {
            return new SuccessStyleConfigModel[size];
        }
    };
}
