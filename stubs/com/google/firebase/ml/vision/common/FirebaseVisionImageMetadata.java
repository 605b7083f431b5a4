// Stand-in for Firebase ML Vision's FirebaseVisionImageMetadata (not served).
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImageMetadata {
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;
    public static final int IMAGE_FORMAT_NV21 = 17;

    final int width;
    final int height;

    FirebaseVisionImageMetadata(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class Builder {
        private int width;
        private int height;

        /**
         * Format and rotation are dropped in this stub, unlike Firebase, which keeps both for the
         * detector to use.
         */
        public Builder setFormat(int format) {
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            return this;
        }

        public FirebaseVisionImageMetadata build() {
            return new FirebaseVisionImageMetadata(width, height);
        }
    }
}
