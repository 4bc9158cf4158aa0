package com.cyvalor.puzzlealarmclock.features.common.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

import unnamed.Objects2;
import unnamed.RequireUtil;
import unnamed.CameraSource;
import unnamed.DebugLogger;

/**
 * Preview starts only once a start is requested and the texture surface exists. Layout and surface
 * callbacks both retry.
 */
public final class CameraSourcePreview extends FrameLayout implements TextureView.SurfaceTextureListener {
    
    public final TextureView textureView;
    
    public CameraSource cameraSource;
    public boolean previewRequested;
    public boolean surfaceAvailable;
    
    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textureView = new TextureView(context);
        this.textureView.setSurfaceTextureListener(this);
        this.addView(this.textureView);
        final var r = this.textureView;
        final var lp = r.getLayoutParams();
        lp.getClass();
        ((FrameLayout.LayoutParams) lp).gravity = 17;
    }
    
    public final void release() {
        final var cs = this.cameraSource;
        if (cs != null) {
            // Stop and detector release share the camera lock with startPreview, so neither runs
            // halfway through the other. A missing frameProcessor throws.
            synchronized (cs.lock) {
                cs.stop();
                final var fp = cs.frameProcessor;
                if (fp == null) {
                    Objects2.throwUninitialized("frameProcessor");
                    throw null;
                }
                final var d = fp.detector;
                if (d != null) {
                    d.release();
                }
                fp.detector = null;
            }
        }
        this.cameraSource = null;
    }
    
    public final void startPreview() throws IOException {
        // Either flag may turn true last, so this runs from onLayout and from
        // onSurfaceTextureAvailable alike.
        if (!this.previewRequested || !this.surfaceAvailable)
            return;
        final var cs = this.cameraSource;
        if (cs == null)
            return;
        final var surfaceTexture = this.textureView.getSurfaceTexture();
        if (surfaceTexture == null) {
            RequireUtil.fail("Required value was null.");
            return;
        }
        synchronized (cs.lock) {
            // A camera is opened only if none is open, so repeated calls do not reopen it.
            if (cs.camera == null) {
                final var camera = cs.createCamera();
                cs.camera = camera;
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
                final var overlayHeight = cs.previewSize;
                if (overlayHeight != null) {
                    this.getWidth();
                    final var viewHeight = this.getHeight();
                    overlayHeight.getWidth();
                    final var cameraHeight = overlayHeight.getHeight();
                    // Vertical scale to the view height; a 1000 px view over 480 px preview rows
                    // gives about 2.08.
                    final var scale = (float) viewHeight / (float) cameraHeight;
                    final var matrix = new Matrix();
                    matrix.setTranslate(0.0f, -((float) cameraHeight * scale - (float) viewHeight) / 2.0f);
                    matrix.setScale(1.0f, scale);
                    this.textureView.setTransform(matrix);
                }
                final var fp = cs.frameProcessor;
                if (fp == null) {
                    Objects2.throwUninitialized("frameProcessor");
                    throw null;
                }
                final var t = cs.processingThread = new Thread((Runnable) fp);
                final var fp2 = cs.frameProcessor;
                if (fp2 == null) {
                    Objects2.throwUninitialized("frameProcessor");
                    throw null;
                }
                // The processor is marked active and waiters are woken before its thread starts.
                synchronized (fp2.lock) {
                    fp2.active = true;
                    fp2.lock.notifyAll();
                }
                t.start();
            }
        }
        // Cleared only after success; an early return or an exception leaves the request pending
        // for the next call.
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
        // Without a preview size the view's own aspect ratio is used, which lays children out at
        // full size.
        if (cs != null && (size = cs.previewSize) != null) {
            previewWidth = size.getWidth();
            previewHeight = size.getHeight();
        } else {
            previewWidth = width;
            previewHeight = height;
        }
        // Fits children to the preview aspect ratio, anchored top-left. At 1080x1920 with a
        // 640x480 preview, optimalWidth is 810, so children get 1080x810.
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
        while (i < childCount) {
            this.getChildAt(i).layout(0, 0, width2, height2);
            i += 1;
        }
        // Failures are only logged so that layout still completes.
        try {
            this.startPreview();
        }
        catch (SecurityException e) {
            DebugLogger.log(new Object[0]);
        }
        catch (IOException e2) {
            DebugLogger.log(new Object[0]);
        }
    }
    
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surface.getClass();
        this.surfaceAvailable = true;
        try {
            this.startPreview();
        }
        catch (SecurityException e) {
            DebugLogger.log(new Object[0]);
        }
        catch (IOException e2) {
            DebugLogger.log(new Object[0]);
        }
        catch (RuntimeException e3) {
            DebugLogger.log(new Object[0]);
        }
    }
    
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surface.getClass();
        this.surfaceAvailable = false;
        // Returning false keeps TextureView from releasing the SurfaceTexture itself. The camera
        // is not stopped here.
        return false;
    }
    
    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        surface.getClass();
    }
    
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        surface.getClass();
    }
}
