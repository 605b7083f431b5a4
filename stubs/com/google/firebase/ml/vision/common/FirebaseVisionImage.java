// Stand-in for Firebase ML Vision's FirebaseVisionImage (not served): NV21 bytes with their size.
package com.google.firebase.ml.vision.common;

import java.nio.ByteBuffer;

public class FirebaseVisionImage {
    private final byte[] data;
    private final FirebaseVisionImageMetadata metadata;

    private FirebaseVisionImage(byte[] data, FirebaseVisionImageMetadata metadata) {
        this.data = data;
        this.metadata = metadata;
    }

    public static FirebaseVisionImage fromByteBuffer(ByteBuffer buffer, FirebaseVisionImageMetadata metadata) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return new FirebaseVisionImage(bytes, metadata);
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return metadata.width;
    }

    public int getHeight() {
        return metadata.height;
    }
}
