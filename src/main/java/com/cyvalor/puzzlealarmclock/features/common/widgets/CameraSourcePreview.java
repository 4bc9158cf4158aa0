/*
 * Keeps a surface view as its child, sizes it to the camera preview's aspect ratio and starts the
 * camera source onto it. The previewRequested and surfaceAvailable flags are shared between the
 * surface callbacks and onLayout. startPreview checks both flags and the source before calling
 * start. Camera errors during start are logged rather than thrown from either caller, and release
 * drops the source so no later start happens.
 */
package com.cyvalor.puzzlealarmclock.features.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

import timber.log.Timber;

/**
 * Preview starts only once a start is requested and the preview surface exists. Layout and surface
 * callbacks both retry.
 */
public final class CameraSourcePreview extends FrameLayout implements SurfaceHolder.Callback {
    
    public final SurfaceView surfaceView;
    
    public CameraSource cameraSource;
    public boolean previewRequested;
    public boolean surfaceAvailable;
    
    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(this);
        this.addView(this.surfaceView);
        // Gravity is set after addView, because addView gives the child its FrameLayout layout
        // params.
        final var r = this.surfaceView;
        final var lp = r.getLayoutParams();
        lp.getClass();
        ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
    }
    
    public final void release() {
        final var cs = this.cameraSource;
        if (cs != null) {
            // Stops the camera and releases the detector that receives its frames.
            cs.release();
        }
        // With the field null, startPreview returns early until a new source is set.
        this.cameraSource = null;
    }
    
    public final void startPreview() throws IOException {
        // Either flag may turn true last, so this runs from onLayout and from surfaceCreated
        // alike.
        if (!this.previewRequested || !this.surfaceAvailable)
            return;
        final var cs = this.cameraSource;
        if (cs == null)
            return;
        // A camera is opened only if none is open, so repeated calls do not reopen it. The
        // preview is drawn on the surface view.
        cs.start(this.surfaceView.getHolder());
        // Cleared only after start returns, so later layouts and new surfaces do not start again
        // until the flag is set anew. If start throws, the flag stays set and the next callback
        // retries.
        this.previewRequested = false;
    }
    
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final var width = right - left;
        final var height = bottom - top;
        final var cs = this.cameraSource;
        Size size;
        var previewWidth = 0;
        var previewHeight = 0;
        // Without a source or preview size, the view's own size stands in; the ratio then matches
        // the view, and the child fills it.
        if (cs != null && (size = cs.getPreviewSize()) != null) {
            previewWidth = size.getWidth();
            previewHeight = size.getHeight();
        } else {
            previewWidth = width;
            previewHeight = height;
        }
        // Example: a view of 1080 by 1920 and a preview of 1280 by 720 give optimalWidth 607 and
        // optimalHeight 3413. Since 607 is not above 1920, the child is laid out at 1080 by 607.
        final var optimalWidth = (int) ((float) width / previewWidth * previewHeight);
        final var optimalHeight = (int) ((float) height / previewHeight * previewWidth);
        var width2 = width;
        var height2 = height;
        if (optimalWidth > height) {
            width2 = optimalHeight;
        } else {
            height2 = optimalWidth;
        }
        final var childCount = this.getChildCount();
        var i = 0;
        // Every child, not only the surface view, gets the same box anchored at the top-left.
        while (i < childCount) {
            this.getChildAt(i).layout(0, 0, width2, height2);
            i += 1;
        }
        try {
            this.startPreview();
        }
        catch (SecurityException e) {
            Timber.Forest.e(e, "no camera permission: preview not started");
        }
        catch (IOException e2) {
            Timber.Forest.e(e2, "camera preview not started");
        }
        catch (RuntimeException e3) {
            Timber.Forest.e(e3, "camera preview not started");
        }
    }
    
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        holder.getClass();
        this.surfaceAvailable = true;
        try {
            this.startPreview();
        }
        catch (SecurityException e) {
            Timber.Forest.e(e, "no camera permission: preview not started");
        }
        catch (IOException e2) {
            Timber.Forest.e(e2, "camera preview not started");
        }
        catch (RuntimeException e3) {
            Timber.Forest.e(e3, "camera preview not started");
        }
    }
    
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        holder.getClass();
        // The next startPreview waits until surfaceCreated sets this again.
        this.surfaceAvailable = false;
        // The camera is not stopped here.
    }
    
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        holder.getClass();
    }
}
