/*
 * Accepts or rejects Crashlytics report files by delegating to one of two
 * CrashlyticsReportPersistence checks, chosen by kind.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashlyticsFileFilter implements FilenameFilter {
    public final int kind;

    @Override
    public final boolean accept(File file, String str) {
        // kind 0 uses a; every other value, negatives included, uses b.
        switch (this.kind) {
            case 0:
                return CrashlyticsReportPersistence.a(file, str);
            default:
                return CrashlyticsReportPersistence.b(file, str);
        }
    }

    public CrashlyticsFileFilter(int kind) {
        this.kind = kind;
    }
}
