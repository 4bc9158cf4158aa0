/*
 * Gives typed access to the camera preview, unlock button, progress bar and flashlight controls of
 * one inflated layout, and tracks whether a rebind is pending. The constructor takes each view
 * from the slot that idMap gives its id and keeps the FrameLayout in slot 0 as rootLayout. It then
 * registers itself on the root view and marks itself dirty before calling requestRebind.
 * executeBindings only resets the flag, so it writes nothing to the views.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.features.common.widgets.CameraSourcePreview;

import unnamed.ViewBinding;

public final class CameraUnlockBinding extends ViewBinding {

    /**
     * Five ids map to slots 1 to 5. For example, R.id.flashlight goes to slot 5 and becomes
     * flashlightSwitch.
     */
    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.unlock_button, 1);
        idMap.put(R.id.camera_preview, 2);
        idMap.put(R.id.progress_bar, 3);
        idMap.put(R.id.flashlight_container, 4);
        idMap.put(R.id.flashlight, 5);
    }

    public final CameraSourcePreview cameraPreview;
    public final FrameLayout rootLayout;
    public final SwitchCompat flashlightSwitch;
    public final ProgressBar progressBar;
    public final LinearLayout flashlightContainer;
    public final Button unlockButton;
    public long dirtyFlags;

    public CameraUnlockBinding(View root) {
        super(null, root, 0);
        final Object[] bindings = ViewBinding.mapBindings(root, 6, null, idMap);
        this.cameraPreview = (CameraSourcePreview) bindings[2];
        this.flashlightSwitch = (SwitchCompat) bindings[5];
        this.flashlightContainer = (LinearLayout) bindings[4];
        this.progressBar = (ProgressBar) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.unlockButton = (Button) bindings[1];
        dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        // This keyed tag is stored apart from the plain tag cleared just above, so
        // getTag(R.id.dataBinding) on the view returns this object.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
