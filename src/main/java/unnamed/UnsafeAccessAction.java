/*
 * Privileged action that returns the sun.misc.Unsafe instance by reading Unsafe's own declared
 * fields through reflection.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAccessAction implements PrivilegedExceptionAction {
    @Override
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }

    public static Unsafe getUnsafe() throws IllegalAccessException {
        // Each field is made accessible and read with a null receiver. The first value that is an
        // Unsafe is returned, or null when no field holds one.
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            final Object unsafe = field.get((Object) null);
            if (Unsafe.class.isInstance(unsafe)) {
                return Unsafe.class.cast(unsafe);
            }
        }
        return null;
    }
}
