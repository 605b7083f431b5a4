// Stand-in for CameraView 1.x's FrameProcessor (1.x is not served).
package com.otaliastudios.cameraview;

public interface FrameProcessor {
    void process(Frame frame);
}
