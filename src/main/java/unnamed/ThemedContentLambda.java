/*
 * A two-stage nz0 callback. Mode 0 hands vc2.a a content that i90.K builds around a new mode 1
 * copy of this lambda with the same theme and content. Mode 1 passes theme.j and content to yb3.a.
 * Each mode first checks the Integer flags with v00.R and calls U instead when R returns false,
 * and both modes return li3.a.
 */
package unnamed;

public final class ThemedContentLambda implements nz0 {
    public final int mode;
    public final rh3 theme;
    public final nz0 content;

    public ThemedContentLambda(rh3 theme, nz0 content, int i) {
        this.mode = i;
        this.theme = theme;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        o00 composer = (o00) obj;
        int intValue = (Integer) obj2;
        switch (mode) {
            case 0:
                boolean z = true;
                // The flag rule: low bits equal to 2 give R(0, false), while 1 gives R(1, true).
                if ((intValue & 3) == 2) {
                    z = false;
                }
                int i = intValue & 1;
                v00 composerImpl = (v00) composer;
                if (composerImpl.R(i, z)) {
                    rh3 theme = this.theme;
                    nz0 content = this.content;
                    // A new mode 1 instance is built each time this branch runs.
                    vc2.a(i90.K(-241536773, new ThemedContentLambda(theme, content, 1), composerImpl), composerImpl, 6);
                } else {
                    composerImpl.U();
                }
                return li3.a;
            default:
                boolean z2 = true;
                if ((intValue & 3) == 2) {
                    z2 = false;
                }
                int i2 = intValue & 1;
                v00 composerImpl2 = (v00) composer;
                if (composerImpl2.R(i2, z2)) {
                    yb3.a(this.theme.j, this.content, composerImpl2, 0);
                } else {
                    composerImpl2.U();
                }
                return li3.a;
        }
    }
}
