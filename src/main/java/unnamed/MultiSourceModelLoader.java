/*
 * Implements nt1 for three kinds of source, chosen by mode: 0 takes byte arrays, 1 takes values
 * whose string form starts with "data:image", and any other mode takes Files. a decides whether a
 * source is accepted, and b wraps it in an mt1 built from an n12 over the source plus a
 * mode-specific nr1 or aq0 that shares the stored source object.
 */
package unnamed;

import java.io.File;

public final class MultiSourceModelLoader implements nt1 {
    public final int mode;
    public final Object source;

    public MultiSourceModelLoader(Object source, int i) {
        this.mode = i;
        this.source = source;
    }

    @Override // unnamed.nt1
    public final boolean a(Object obj) {
        switch (this.mode) {
            case 0:
                byte[] bytes = (byte[]) obj;
                // Byte arrays and files are accepted without checks; only mode 1 looks at the
                // value.
                return true;
            case 1:
                return obj.toString().startsWith("data:image");
            default:
                File file = (File) obj;
                return true;
        }
    }

    @Override // unnamed.nt1
    public final mt1 b(Object obj, int i, int i2, z62 options) {
        switch (this.mode) {
            case 0:
                byte[] bytes = (byte[]) obj;
                return new mt1(new n12(bytes), new nr1(1, bytes, (fq) this.source));
            case 1:
                return new mt1(new n12(obj), new nr1(obj.toString(), (fq) this.source));
            default:
                File file = (File) obj;
                return new mt1(new n12(file), new aq0(file, (ul0) this.source, 0));
        }
    }
}
