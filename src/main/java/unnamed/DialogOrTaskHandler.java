/*
 * Handles messages in one of two modes, fixed by the constructor used. Mode 0 forwards dialog
 * button clicks and dismiss requests. Mode 1 drains the pending records of a FlowPairImpl: it
 * copies and clears the pending list while holding the lock on the receivers map, then works on
 * the copy outside that lock.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class DialogOrTaskHandler extends Handler {

    /**
     * In mode 0 this must hold a WeakReference to the dialog before a button message arrives; in
     * mode 1 it is the FlowPairImpl.
     */
    public Object target;
    public final int mode;

    /**
     * Uses the looper of the constructing thread, as the no-argument Handler constructor does.
     */
    public DialogOrTaskHandler() {
        super();
        this.mode = 0;
    }

    public DialogOrTaskHandler(FlowPairImpl flowPair, Looper looper) {
        super(looper);
        this.mode = 1;
        this.target = flowPair;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                {
                    // Button messages use the button constant as what and carry the listener in
                    // obj, while what 1 carries the dialog itself; other what values are ignored
                    // in this mode.
                    switch (message.what) {
                        case DialogInterface.BUTTON_POSITIVE:
                        case DialogInterface.BUTTON_NEGATIVE:
                        case DialogInterface.BUTTON_NEUTRAL:
                            ((DialogInterface.OnClickListener) message.obj).onClick(
                                    (DialogInterface) ((WeakReference) this.target).get(), message.what);
                            break;

                        case 1:
                            ((DialogInterface) message.obj).dismiss();
                            break;
                    }
                }
                break;

            default:
                if (message.what == 1) {
                    FlowPairImpl flowPair = (FlowPairImpl) this.target;
                    PendingRecord[] records;
                    HashMap hashMap = (HashMap) flowPair.receivers;
                    synchronized (hashMap) {
                        ArrayList arrayList = (ArrayList) flowPair.pendingRecords;
                        int size = arrayList.size();
                        // With nothing pending, this break leaves the outer switch, so
                        // super.handleMessage is not called.
                        if (size <= 0) {
                            break;
                        }
                        records = new PendingRecord[size];
                        arrayList.toArray(records);
                        ((ArrayList) flowPair.pendingRecords).clear();
                    }
                    PendingRecord first = records[0];
                    throw null;
                }
                super.handleMessage(message);
                break;
        }
    }
}
