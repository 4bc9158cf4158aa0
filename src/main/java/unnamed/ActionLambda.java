/*
 * Captures four values at construction; when invoked with a composer and an Integer, it forwards
 * them with that composer and the flags from r21.c0(1) to eb1.d, then returns li3.a.
 */
package unnamed;

public final class ActionLambda implements nz0 {
    public final ey1 source$delegate;
    public final boolean permissionGranted;
    public final xy0 onRequestPermission$delegate;
    public final xy0 isPermissionGranted$delegate;

    public ActionLambda(ey1 ey1Var, boolean z, xy0 xy0Var, xy0 xy0Var2, int i) {
        source$delegate = ey1Var;
        permissionGranted = z ;
        onRequestPermission$delegate = xy0Var;
        isPermissionGranted$delegate = xy0Var2 ;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The Integer argument is only cast and null-checked by getClass; it never changes the
        // flags passed on.
        o00 composer = (o00) p0;
        ((Integer) p1).getClass();
        int flags = r21.c0(1);
        eb1.d(source$delegate, permissionGranted, onRequestPermission$delegate, isPermissionGranted$delegate, composer, flags);
        return li3.a;
    }
}
