/*
 * Message factory that, for type 0 and INSTANCE, supports classes assignable to
 * androidx.datastore.preferences.protobuf.e and builds their ai2 info. Any other type supports
 * nothing and throws IllegalStateException from createMessageInfo.
 */
package unnamed;

public final class p11 implements MessageFactory {
    public static final p11 INSTANCE = new p11(0);
    public final int type;

    public p11(int i) {
        this.type = i;
    }

    @Override
    public final boolean isSupported(Class clazz) {
        switch (this.type) {
            case 0:
                return androidx.datastore.preferences.protobuf.e.class.isAssignableFrom(clazz);
            default:
                return false;
        }
    }

    @Override
    public final ai2 createMessageInfo(Class clazz) {
        switch (this.type) {
            case 0:
                if (androidx.datastore.preferences.protobuf.e.class.isAssignableFrom(clazz)) {
                    try {
                        return (ai2) androidx.datastore.preferences.protobuf.e.d(clazz.asSubclass(androidx.datastore.preferences.protobuf.e.class)).c(3);
                    } catch (Exception e) {
                        // Any exception from the lookup is handed, with the class name, to id1.p.
                        id1.p("Unable to get message info for ".concat(clazz.getName()), e);
                    }
                } else {
                    RequireUtil.throwIllegalArgument("Unsupported message type: ".concat(clazz.getName()));
                }
                // Null is reached only if id1.p or throwIllegalArgument returns without throwing.
                return null;
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }
}
