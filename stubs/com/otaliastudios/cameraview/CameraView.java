// Stand-in for CameraView 1.x's CameraView (1.x is not served). There is no camera here: preview frames are the
// ones handed to dispatchFrame (NV21 bytes), passed to every frame processor while the lifecycle owner is resumed.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<FrameProcessor> processors = new ArrayList<>();
    private LifecycleOwner owner;
    private Flash flash = Flash.OFF;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void addFrameProcessor(FrameProcessor processor) {
        processors.add(processor);
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public Flash getFlash() {
        return flash;
    }

    /** The stand-in's camera input: one preview frame. */
    public void dispatchFrame(byte[] nv21, int width, int height, int rotation) {
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        Frame frame = new Frame(nv21, new Size(width, height), rotation);
        for (FrameProcessor processor : new ArrayList<>(processors)) {
            processor.process(frame);
        }
    }
}
