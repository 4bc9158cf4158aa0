/*
 * Runnable that passes a core, a timestamp and a message to one of two static CrashlyticsCore
 * methods, picked by kind when it runs.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class CrashlyticsTask implements Runnable {
	public final long timestamp;
	public final CrashlyticsCore core;
	public final String message;
	public final int kind;
	@Override
	public final void run() {
		// Kind 0 calls a; every other kind, negative ones included, calls d.
		switch (kind) {
			case 0: {CrashlyticsCore.a(core, timestamp, message);break;}
			default: {CrashlyticsCore.d(core, timestamp, message);break;}
		}
	}

	public CrashlyticsTask(CrashlyticsCore core, long timestamp, String message, int kind) {
		super();
		this.kind = kind;
		this.core = core;
		this.timestamp = timestamp;
		this.message = message;
	}
}
