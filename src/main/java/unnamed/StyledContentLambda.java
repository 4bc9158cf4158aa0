/*
 * An nz0 callback taking an o00 and an Integer, which forwards the stored count, four content
 * values, owner and onDone to kr2.b. Mode 0 comes from the uw1 constructor and runs kr2.b only
 * when the v00's R accepts flags derived from the Integer, calling U instead otherwise. Mode 1
 * always runs kr2.b, with flags from r21.c0(1). Both modes return li3.a.
 */
package unnamed;

public final class StyledContentLambda implements nz0 {
    public final int mode;
    public final int count;
    public final tz first;
    public final tz second;
    public final nz0 third;
    public final nz0 fourth;
    public final iq3 owner;
    public final nz0 onDone;

    /**
     * Builds mode 1, which accepts any iq3 as owner.
     */
    public StyledContentLambda(int i, tz first, tz second, nz0 third, nz0 fourth, iq3 owner, nz0 onDone, int i2) {
        this.mode = 1;
        this.count = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.owner = owner;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        int i = this.mode;
        int i2 = this.count;
        iq3 owner = this.owner;
        switch (i) {
            case 0:
                uw1 ownerState = (uw1) owner;
                o00 composer = (o00) obj;
                int intValue = (Integer) obj2;
                boolean z = true;
                // Low two bits equal to 2 make R's second argument false, and bit 0 becomes its
                // first argument: 2 gives R(0, false) and 3 gives R(1, true).
                if ((intValue & 3) == 2) {
                    z = false;
                }
                int i3 = intValue & 1;
                v00 composerImpl = (v00) composer;
                if (composerImpl.R(i3, z)) {
                    kr2.b(i2, this.first, this.second, this.third, this.fourth, ownerState, this.onDone, composerImpl, 0);
                } else {
                    composerImpl.U();
                }
                return li3.a;
            default:
                o00 composer2 = (o00) obj;
                ((Integer) obj2).getClass();
                changed = r21.c0(1);
                kr2.b(i2, this.first, this.second, this.third, this.fourth, owner, this.onDone, composer2, changed);
                return li3.a;
        }
    }

    /**
     * Builds mode 0; the owner must be a uw1, because invoke casts it to that type.
     */
    public StyledContentLambda(int i, tz first, tz second, nz0 third, nz0 fourth, uw1 owner, nz0 onDone) {
        this.mode = 0;
        this.count = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.owner = owner;
        this.onDone = onDone;
    }
}
