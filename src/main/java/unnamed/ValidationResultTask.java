/*
 * Runnable carrying one relationship-validation outcome: calling uid, origin Uri, validity and
 * extras. run passes them unchanged to owner.listener.onRelationshipValidationResult, so the call
 * happens on whichever thread runs the task.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public final class ValidationResultTask implements Runnable {

    public final ValidationOwner owner;
    public final int callingUid;
    public final Uri originUri;
    public final boolean valid;
    public final Bundle extras;

    public ValidationResultTask(ValidationOwner owner, int callingUid, Uri originUri, boolean valid, Bundle extras) {
        this.owner = owner;
        this.callingUid = callingUid;
        this.originUri = originUri;
        this.valid = valid;
        this.extras = extras;
    }

    @Override
    public final void run() {
        owner.listener.onRelationshipValidationResult(
                callingUid, originUri, valid, extras
        );
    }
}
