/*
 * Static helpers that each build a message and throw, so none of them returns normally. Many take
 * a leading int that only sets the StringBuilder's starting capacity and never shows in the text.
 * Checked exceptions are either declared in a throws clause or, in throwCodedException and
 * throwSecurityMessage, rethrown undeclared through sneakyThrow.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfjr;
import com.google.android.gms.internal.ads.zzicf;
import com.google.android.gms.internal.ads.zzicg;
import com.google.android.gms.internal.fido.zzhf;
import com.google.android.gms.internal.measurement.zzmr;
import com.google.android.gms.internal.play_billing.zzgc;
import com.google.android.recaptcha.internal.zzce;
import com.google.android.recaptcha.internal.zznm;
import com.google.android.recaptcha.internal.zznn;
import com.google.firebase.database.DatabaseException;

import java.security.GeneralSecurityException;

public final class ExceptionHelper {
    /**
     * Throws IllegalStateException with "Source subfield <i> is present but null: <obj>". obj must
     * be non-null because its toString is called directly. The extra 12 in the capacity leaves
     * room for the int's digits, and the builder grows if obj's text is longer.
     */
    public static void throwNullSource(int i, Object obj) {
        String str = "Source subfield ";
        String str2 = " is present but null: ";
        StringBuilder sb = new StringBuilder(str.length() + str2.length() + 12);
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        sb.append(obj.toString());
        throw new IllegalStateException(sb.toString());
    }

    public static void throwSchemaError(String str) throws zznn {
        throw new zznn(str);
    }

    /**
     * Wraps the two ints and the cause in a zzce and throws it through sneakyThrow, so no throws
     * clause is needed.
     */
    public static void throwCodedException(
            int i,
            int i2,
            Throwable th
    ) {
        throw sneakyThrow(new zzce(i, i2, th));
    }

    public static void throwParseException(
            Throwable th
    ) throws zzfjr {
        throw new zzfjr(th);
    }

    public static void throwUnsupported(
            String str
    ) throws zzgc {
        throw new zzgc(str);
    }

    /**
     * GeneralSecurityException is checked, but it escapes here undeclared through sneakyThrow.
     * throwSecurityException declares it instead and also keeps a cause.
     */
    public static void throwSecurityMessage(String str) {
        throw sneakyThrow(new GeneralSecurityException(str));
    }

    public static void throwProtocolError(String str) throws zzicg {
        throw new zzicg(str);
    }

    /**
     * Throws a zzicf with a fixed message. throwInvalidTag uses the same text with a zznm.
     */
    public static void throwInvalidWireType(

    ) throws zzicf {
        throw new zzicf("Protocol message tag had invalid wire type.");
    }

    public static void throwSecurityException(
            String str,
            Throwable th
    ) throws GeneralSecurityException {
        throw new GeneralSecurityException(str, th);
    }

    /**
     * i sets only the builder's capacity. For example, (50, -3) gives "serialized size must be
     * non-negative, was -3".
     */
    public static void throwNegativeSize(
            int i,
            int i2
    ) {
        String strB = "serialized size must be non-negative, was ";
        StringBuilder sb = new StringBuilder(i);
        sb.append(strB);
        sb.append(i2);

        throw new IllegalStateException(sb.toString());
    }

    /**
     * len sets only the capacity. The text is the prefix, then i, then len2 with nothing between
     * them, so (40, 7, 3) reads "Length too large: 73".
     */
    public static void throwTooLongSized(
            int len,
            int i,
            int len2
    ) {
        StringBuilder sb = new StringBuilder(len);
        sb.append(
                "Length too large: "
        );
        sb.append(i);
        sb.append(len2);

        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * The text is "Integer value " followed by value and then str's text. For example, 5 and " out
     * of range" give "Integer value 5 out of range".
     */
    public static void throwIntegerValue(
            long value,
            Object str
    ) throws zzhf {


        throw new zzhf("Integer value " + value + str);
    }

    /**
     * Same text as throwTooLongSized, but the capacity is the prefix length plus 12.
     */
    public static void throwTooLong(
            int i,
            int len2
    ) {
        String strB = "Length too large: ";
        StringBuilder sb = new StringBuilder(strB.length() + 12);
        sb.append(strB);
        sb.append(i);
        sb.append(len2);

        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwClassCastException(
    ) {
        throw new ClassCastException();
    }

    public static void throwMrException(
            String str
    ) throws zzmr {
        throw new zzmr(str);
    }

    /**
     * The empty literal makes the whole expression string concatenation from its first operand, so
     * the parts join in the order i, i4, i2, " parameters found ", i3.
     */
    public static void throwParameterCount(
            Object i,
            int i2,
            int i3,
            Object i4
    ) {
        throw new IllegalArgumentException(
                i +
                        "" +
                        i4 +
                        i2 + " parameters found " +
                        i3
        );
    }

    /**
     * Throws a Firebase DatabaseException whose text is i2 followed by i's text.
     */
    public static
    void throwDatabaseError(Object i, String i2) {
        throw new DatabaseException(new StringBuilder(i2).append(i).toString());
    }

    public static
    void throwRuntime(String i) {
        throw new RuntimeException(i);
    }

    public static
    void throwInvalidTag(

    ) throws zznm {
        throw new zznm("Protocol message tag had invalid wire type.");
    }

    /**
     * Joins str and the four values with no separators. A null value appears as "null".
     */
    public static
    void throwIllegalStateQuad(
            String str,
            Object i,
            Object i2,
            Object i3,
            Object i4
    ) {
        throw new IllegalStateException(new StringBuilder(str)
                .append(i)
                .append(i2)
                .append(i3)
                .append(i4)
                .toString());
    }

    public static
    void throwIllegalArgumentPair(
            String str,
            Object i,
            Object i2
    ) {
        throw new IllegalArgumentException(new StringBuilder(str)
                .append(i)
                .append(i2)
                .toString());
    }

    public static
    void throwIllegalArgumentMessage(
            String i1,
            Object i,
            Object i2) {
        throw new IllegalArgumentException(new StringBuilder(i1)
                .append(i)
                .append(i2)
                .toString());
    }

    /**
     * length is the builder's starting capacity only. The message is prefix followed by value.
     */
    public static
    void throwIllegalArgumentValue(
            int length,
            Object prefix,
            int value
    ) {
        throw new IllegalArgumentException(new StringBuilder(length)
                .append(prefix)
                .append(value)
                .toString());
    }

    /**
     * length sets capacity only. The three parts are joined with no separators, and cause is kept
     * on the RuntimeException.
     */
    public static
    void throwRuntimeWithCause(
            int length,
            Object i1,
            Object i,
            Object i2,
            Throwable cause
    ) {
        String str = new StringBuilder(length)
                .append(i1)
                .append(i)
                .append(i2)
                .toString();
        throw new RuntimeException(str, cause);
    }

    /**
     * len2 is capacity only. The message is i1's text followed by the long i.
     */
    public static
    void throwLongValue(
            Object i1,
            int len2,
            long i
    ) {
        throw new IllegalArgumentException(new StringBuilder(len2)
                .append(i1)
                .append(i)
                .toString());
    }

    public static
    void throwIllegalArgumentDetail(
            String s,
            Object i1,
            Object i
    ) {
        throw new IllegalArgumentException(new StringBuilder(s)
                .append(i1)
                .append(i)
                .toString());
    }

    /**
     * Same text as throwNullSource, but i2 goes through StringBuilder.append(Object), so a null i2
     * prints "null" instead of failing.
     */
    public static
    void throwNullSubfield(int len, int src, Object i2) {
        throw new IllegalStateException(new StringBuilder(len)
                .append("Source subfield ")
                .append(src)
                .append(" is present but null: ")
                .append(i2)
                .toString());
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the Throwable is rethrown unchanged. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...) and
        // the compiler sees control end.
        throw (T) thrown;
    }
}
