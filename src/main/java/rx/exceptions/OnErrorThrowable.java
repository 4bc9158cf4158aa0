/*
 * Attaches the value that was being emitted to an error's cause chain, so the error shows which
 * value was in flight. Method a finds the deepest cause. Unless that cause is already an
 * OnNextValue holding the same value, a builds one and sets it as the cause of the last throwable
 * in the chain. OnNextValue turns the value into a readable message and keeps a Serializable form
 * of it. The caller's error object is always the one returned.
 */
package rx.exceptions;

import java.io.Serializable;
import java.util.HashSet;

import unnamed.PluginHolder;

public final class OnErrorThrowable extends RuntimeException {
    public static Throwable a(Object value, Throwable error) {
        int depth = 0;
        Throwable root = error;
        int rootDepth = 0;
        // Find the final cause, giving up on very deep chains.
        while (root.getCause() != null) {
            int next = rootDepth + 1;
            // After 25 steps a placeholder replaces the root. It is never an OnNextValue, so the
            // value is still attached further down.
            if (rootDepth >= 25) {
                root = new RuntimeException("Stack too deep to get final cause");
                break;
            }
            root = root.getCause();
            rootDepth = next;
        }
        // This is a reference comparison. A non-Serializable value is stored as a String, so it
        // never matches and is attached again.
        if (!(root instanceof OnNextValue) || ((OnNextValue) root).a_2 != value) {
            OnNextValue onNextValue = new OnNextValue(value);
            HashSet<Throwable> seen = new HashSet<>();
            Throwable last = error;
            while (last.getCause() != null) {
                int next = depth + 1;
                // In this walk, a chain deeper than 25 comes back unchanged with no value
                // attached.
                if (depth >= 25) {
                    return error;
                }
                last = last.getCause();
                if (seen.contains(last.getCause())) {
                    break;
                }
                seen.add(last.getCause());
                depth = next;
            }
            try {
                // initCause throws when the cause was already set; in that case the error is
                // returned without the value.
                last.initCause(onNextValue);
            } catch (Throwable ignored) {
            }
            return error;
        }
        return error;
    }

    public static class OnNextValue extends RuntimeException {
        public final Serializable a_2;

        private static String describeValue(Object value) {
            String text;
            StringBuilder builder = new StringBuilder("OnError while emitting onNext value: ");
            // The message always begins with the fixed prefix, followed by the text chosen below.
            if (value == null) {
                text = "null";
            } else if (a.a.contains(value.getClass())) {
                text = value.toString();
            } else if (value instanceof String) {
                text = (String) value;
            } else if (value instanceof Enum) {
                text = ((Enum) value).name();
            } else {
                PluginHolder.INSTANCE.getPlugin();
                // For example, an instance of com.example.Foo gives "OnError while emitting onNext
                // value: com.example.Foo.class", while an enum constant RED gives "...: RED".
                text = value.getClass().getName().concat(".class");
            }
            return builder.append(text).toString();
        }

        public OnNextValue(Object value) {
            super(describeValue(value));
            // Non-Serializable values are stored as their String form. If toString throws, that
            // failure's message is stored instead.
            if (!(value instanceof Serializable)) {
                try {
                    value = String.valueOf(value);
                } catch (Throwable failure) {
                    value = failure.getMessage();
                }
            }
            this.a_2 = (Serializable) value;
        }
    }
}
