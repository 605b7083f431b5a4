// Stand-in for CameraView 1.x's Flash (1.x is not served): only the values the app uses.
package com.otaliastudios.cameraview;

public enum Flash {
    OFF, TORCH
}
