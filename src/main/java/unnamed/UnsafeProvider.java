/*
 * Obtains the sun.misc.Unsafe instance by scanning Unsafe's declared fields and returning the
 * first static value that is an Unsafe. run lets the lookup execute as a privileged action.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeProvider implements PrivilegedExceptionAction {
    public static Unsafe getUnsafe() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            // get(null) reads a static field. An instance field would throw NullPointerException
            // here.
            Object f = field.get(null);
            if (Unsafe.class.isInstance(f)) {
                Class<Unsafe> f1 = Unsafe.class;
                return f1.cast(f);
            }
        }
        // Null when no declared field holds an Unsafe.
        return null;
    }

    @Override
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }
}
