package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import timber.log.Timber;

/**
 * The camera's flash used as a torch (the flashlight power-up, the NFC game's switch). The holder
 * registers torchCallback with cameraManager while it uses the torch and unregisters it after;
 * the callback keeps torchOn as the camera reports it.
 */
public final class TorchController {
    public final CameraManager cameraManager;
    public final CameraManager.TorchCallback torchCallback;
    public boolean torchOn;

    public TorchController(Context context) {
        this.cameraManager = context.getSystemService(CameraManager.class);
        this.torchCallback = new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                torchOn = enabled;
            }
        };
    }

    /**
     * Turns the torch of the first camera with a flash on or off. A device without one, or a
     * camera in use, leaves it as it is.
     */
    public final void setTorchMode(boolean on) {
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    cameraManager.setTorchMode(id, on);
                    return;
                }
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            Timber.Forest.w(e, "torch not switched");
        }
    }
}
