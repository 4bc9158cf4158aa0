/*
 * Gathers unrelated static helpers: applying a state code to a view's visibility or detaching it,
 * turning visibility, work-state and operation codes into names, and small arithmetic, hashing,
 * string-building, collection and com.google.android.gms calls. No helper keeps state between
 * calls.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzee;
import com.google.android.gms.internal.ads.zziaw;
import com.google.android.gms.internal.clearcut.zzbn;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzlm;
import com.google.android.gms.internal.play_billing.zzfc;
import com.google.android.gms.internal.vision.zzii;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class ViewStateHelper {

    /**
     * Updates the visibility of the view, or removes it from its parent.
     */
    public static final void applyVisibility(View v, int visibility) {
        // The code is first converted by StateOrdinals.ordinal. Ordinal 0 removes the view,
        // ordinals 1 to 3 set VISIBLE, GONE and INVISIBLE, and any other ordinal leaves the view
        // untouched; each change is logged only when FragmentManagerLog allows level 2.
        int visibility2 = StateOrdinals.ordinal(visibility);
        if (visibility2 != 0) {
            if (visibility2 == 1) {
                if (FragmentManagerLog.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + v + " to VISIBLE");
                }

                v.setVisibility(View.VISIBLE);
            } else if (visibility2 == 2) {
                if (FragmentManagerLog.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + v + " to GONE");
                }

                v.setVisibility(View.GONE);
            } else if (visibility2 == 3) {
                if (FragmentManagerLog.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + v + " to INVISIBLE");
                }

                v.setVisibility(View.INVISIBLE);
            }

        } else {
            ViewParent parent = v.getParent();
            // A view with no parent, or whose parent is not a ViewGroup, stays where it is.
            ViewGroup container = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (container != null) {
                if (FragmentManagerLog.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + v + " from container " + container);
                }

                container.removeView(v);
            }

        }
    }

    /**
     * Codes 1 to 4 name, in order, the same four outcomes that applyVisibility picks for ordinals
     * 0 to 3; any other code gives the text "null", not a null reference.
     */
    public static String describeVisibility(int visibility) {
        if (visibility == 1) {
            return "REMOVED";
        } else if (visibility == 2) {
            return "VISIBLE";
        } else if (visibility == 3) {
            return "GONE";
        } else if (visibility == 4) {
            return "INVISIBLE";
        } else {
            return "null";
        }

    }

    public static String describeWorkState(int workState) {
        switch (workState) {
            case 1: return "ENQUEUED";
            case 2: return "RUNNING";
            case 3: return "SUCCEEDED";
            case 4: return "FAILED";
            case 5: return "BLOCKED";
            case 6: return "CANCELLED";
            default: return "null";
        }
    }

    public static String describeOperation(int operation) {
        if (operation == 1) {
            return "NONE";
        } else if (operation == 2) {
            return "ADDING";
        } else if (operation == 3) {
            return "REMOVING";
        } else {
            return "null";
        }
    }

    /**
     * Codes 3, 4 and 6 are SUCCEEDED, FAILED and CANCELLED in describeWorkState, while BLOCKED (5)
     * does not count as terminal.
     */
    public static final boolean isTerminalState(int workState) {
        return workState == 3 || workState == 4 || workState == 6;
    }

    public static int sizeWithTagA(int tag, int size1, int size2, int size3) {
        return zziaw.zzA(tag) + size1 + size2 + size3;
    }

    public static int sizeWithTagB(int tag, int size1, int size2, int size3) {
        return zzii.zzg(tag) + size1 + size2 + size3;
    }

    public static int computeSizeC(int tag, int size1, int size2) {
        return zzfc.zzy(tag) + size1 + size2;
    }

    /**
     * Adds subtract and scale and subtracts multiply, as the code reads: (10, 3, 4, 2) gives 11.
     */
    public static int computeSizeD(int value, int subtract, int multiply, int scale) {
        return value + subtract - multiply + scale;
    }

    /**
     * Multiplies before the truncating division, so (10, 3, 4, 1, 5) gives 30 / 4 = 7, plus 1 is
     * 8, and max(8, 5) = 8; the result is never below max, and a zero denominator throws
     * ArithmeticException.
     */
    public static int maxScaledSize(int value, int numerator, int denominator, int offset, int max) {
        return Math.max((value * numerator) / denominator + offset, max);
    }

    public static int hashStringCombine(int initial, int prime, String s) {
        return (initial + s.hashCode()) * prime;
    }

    /**
     * 1231 and 1237 are the values Boolean.hashCode gives for true and false, e.g. (0, 31, true)
     * gives 38161.
     */
    public static int hashBooleanCombine(int initial, int prime, boolean b) {
        return (initial + (b ? 1231 : 1237)) * prime;
    }

    public static int hashObjectCombine(TextStyle2 value, int initial, int prime) {
        return (initial + value.hashCode()) * prime;
    }

    /**
     * The parcel is recycled after its binder is read, so the caller must not use it afterwards.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper b = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return b;
    }

    public static Object invokeListItem(zzbk operation, int size, List list, int index) {
        zzh.zza(operation.name(), size, list);
        return list.get(index);
    }

    /**
     * len only sets the builder's starting capacity; the text is s1, value, s2, value2, so s1
     * "x=", value 1, s2 ", y=", value2 2 gives x=1, y=2.
     */
    public static String buildStringA(int len, int value, int value2, String s1, String s2) {
        return new StringBuilder(len).append(s1).append(value).append(s2).append(value2).toString();
    }

    public static String buildStringB(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String buildStringC(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Appends to the caller's builder, so the returned text includes anything the builder already
     * held.
     */
    public static String appendAndBuild(StringBuilder builder, String s1, int value, String s2) {
        builder.append(s1);
        builder.append(value);
        builder.append(s2);
        return builder.toString();
    }

    /**
     * Values are boxed to Integer; if both keys are equal, the second put wins and the map holds
     * one entry.
     */
    public static void putTwoEntries(int value1, HashMap map, String key1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    public static void putCurrentTime(Bundle bundle, String key) {
        bundle.putLong(key, zzt.zzk().currentTimeMillis());
    }

    public static void logConcatenated(String tag, String s1, String message) {
        // Passes message first and s1 followed by tag second; a null tag becomes the text null
        // through String.valueOf.
        zzee.zzc(message, s1.concat(String.valueOf(tag)));
    }

    public static void appendAndLog(StringBuilder builder, String s1, int value, String message) {
        builder.append(s1);
        builder.append(value);
        // The whole builder contents, including earlier text, are logged, and the builder keeps
        // the appended text afterwards.
        zzee.zzc(message, builder.toString());
    }

    public static void appendFourParts(StringBuilder builder, String s1, int value, String s2, int value2) {
        builder.append(s1);
        builder.append(value);
        builder.append(s2);
        builder.append(value2);
    }

    public static void appendLongParts(StringBuilder builder, String s1, long value, String s2) {
        builder.append(s1);
        builder.append(value);
        builder.append(s2);
    }

    /**
     * Duplicate strings collapse, so the set grows by between zero and four entries.
     */
    public static void addFourToSet(HashSet set, String s1, String s2, String s3, String s4) {
        set.add(s1);
        set.add(s2);
        set.add(s3);
        set.add(s4);
    }

    public static int sizeWithTagV(int tag, int size1, int size2) {
        return zziaw.zzA(tag) + size1 + size2;
    }

    public static int sizeWithTagW(int tag, int size1, int size2, int size3) {
        return zzbn.zzt(tag) + size1 + size2 + size3;
    }

    /**
     * The truncating division happens first, so (7, 2, 1) gives 3 + 3 + 1 = 7; a zero divisor
     * throws ArithmeticException.
     */
    public static int halfSumPlus(int value, int divisor, int offset) {
        int sum = value / divisor;
        return sum + sum + offset;
    }

    public static int sizeWithTagY(int tag, int size1, int size2, int size3) {
        return zzfc.zzy(tag) + size1 + size2 + size3;
    }

    public static int sizeWithTagZ(int tag, int size1, int size2) {
        return zzlm.zzz(tag) + size1 + size2;
    }
}
