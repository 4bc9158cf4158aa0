/*
 * A SurfaceView that registers itself as its own holder callback and drives the camera preview
 * from the surface's lifecycle. The display is attached when the surface appears, and the preview
 * is restarted on each size change.
 */
package com.cyvalor.puzzlealarmclock.ui.views;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview and hands each frame to the given callback (the QR screen's
 * scanner). The caller opens and releases the camera.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera camera;
    private final Camera.PreviewCallback previewCallback;

    public CameraPreview(Context context, Camera.PreviewCallback previewCallback, Camera camera) {
        super(context);
        this.camera = camera;
        this.previewCallback = previewCallback;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null)
            return;
        // Stopping a preview that was never started can throw, so that failure is ignored before
        // the restart.
        try {
            camera.stopPreview();
        } catch (Exception ignored) {
        }
        try {
            // Rotates the shown preview 90 degrees clockwise; the frames handed to the callback
            // keep the sensor's own orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
