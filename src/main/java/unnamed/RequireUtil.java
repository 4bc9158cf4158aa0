/*
 * Static helpers each throw one exception, building the message by appending their arguments to a
 * prefix, so a call site can stop in a single call. They return void but never return normally, so
 * a return written after a call is never reached. An instance is a small function object whose
 * kind, fixed at construction, only selects the curve used by gammaCorrect; apply, map, cancel and
 * processRegistrar behave the same for every kind.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.database.DatabaseException;

import java.util.ConcurrentModificationException;
import java.util.List;

public final class RequireUtil implements Mapper, ReportMapper, Cancellable, ComponentRegistrarProcessor, StateListener {

    /**
     * Fixed per instance; gammaCorrect reads it to pick a curve.
     */
    public final int kind;

    public static OnBackInvokedDispatcher toBackDispatcher(Object dispatcher) {
        return (OnBackInvokedDispatcher) dispatcher;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwAssertionError(Object message) {
        throw new AssertionError(message);
    }

    public static void throwIllegalArgumentWithMessage(Object obj, String prefix) {
        // No separator is added: prefix "id: " and 5 give "id: 5".
        throw new IllegalArgumentException(new StringBuilder(prefix).append(obj).toString());
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(String prefix, Object obj1, Object obj2) {
        // Arguments follow each other with no separator: ("bad ", 1, 2) gives "bad 12".
        throw new IllegalStateException(new StringBuilder(prefix).append(obj1).append(obj2).toString());
    }

    public static void throwIllegalArgumentFormatted(String prefix, Object obj1, Object obj2, Object obj3) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(obj1).append(obj2).append(obj3).toString());
    }

    public static void throwIllegalArgumentAppended(StringBuilder sb, Object obj) {
        // Appends to the caller's builder, so that builder is changed as well.
        throw new IllegalArgumentException(sb.append(obj).toString());
    }

    public static void throwIllegalArgumentFromObject(Object obj) {
        throw new IllegalArgumentException(obj.toString());
    }

    public static void throwNumberFormat(String input) {
        throw new NumberFormatException(input);
    }

    public static void throwDatabaseException(String prefix, Object obj1, Object obj2) {
        throw new DatabaseException(new StringBuilder(prefix).append(obj1).append(obj2).toString());
    }

    public static void throwIllegalStateMessage(String message) {
        throw new IllegalStateException(message);
    }

    public RequireUtil(PredicateFunction predicate) {
        // Only kind 8 is recorded by this constructor.
        this.kind = 8;
    }

    public RequireUtil(int i) {
        this.kind = i;
    }

    @Override
    public Object apply(Object obj) {
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
    }

    @Override
    public Object map(Object obj) {
        // A cast only; a non-Boolean argument throws ClassCastException.
        return (Boolean) obj;
    }

    @Override
    public void cancel() {
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's own list as it is.
        return componentRegistrar.getComponents();
    }

    @Override
    public double gammaCorrect(double value) {
        float[] table;
        switch (this.kind) {
            case 18: {
                // sRGB encoding of a linear value, sign preserved
                double magnitude = value < 0.0d ? -value : value;
                // Below the threshold the curve is linear: -0.001 has magnitude 0.001, 0.001 /
                // 0.0774 gives about 0.0129, and copySign makes it -0.0129.
                return Math.copySign(magnitude >= 0.0031308049535603718d
                        ? (Math.pow(magnitude, 0.4166666666666667d) - 0.05213270142180095d) / 0.9478672985781991d
                        : magnitude / 0.07739938080495357d, value);
            }
            case 19: {
                // sRGB decoding to a linear value, sign preserved
                double magnitude = value < 0.0d ? -value : value;
                // 0.5 is above the threshold, so 0.9479 × 0.5 + 0.0521 gives about 0.5261, which
                // raised to 2.4 gives about 0.214.
                return Math.copySign(magnitude >= 0.04045d
                        ? Math.pow(0.9478672985781991d * magnitude + 0.05213270142180095d, 2.4d)
                        : magnitude * 0.07739938080495357d, value);
            }
            case 20:
                table = TransferCurves.TABLE;
                return TransferCurves.encode(TransferCurves.PARAMS, value);
            case 21:
                table = TransferCurves.TABLE;
                return TransferCurves.decode(TransferCurves.PARAMS, value);
            case 22:
                table = TransferCurves.TABLE;
                return TransferCurves.encodeExtended(TransferCurves.EXTENDED_PARAMS, value);
            // Any kind other than 18 to 22, including 8 from the predicate constructor, lands
            // here.
            default:
                table = TransferCurves.TABLE;
                return TransferCurves.decodeExtended(TransferCurves.EXTENDED_PARAMS, value);
        }
    }
}
