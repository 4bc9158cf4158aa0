/*
 * Holds the suspended state of FileExporter.export: the last result, the resume label and two
 * output streams kept across suspension. invokeSuspend stores the result, sets bit 31 of label and
 * re-enters export with this frame.
 */
package unnamed;

import java.io.FileOutputStream;

public final class OutputContinuation extends InterceptedContinuation {
    public final FileExporter owner;

    public Object result;

    public int label;

    public FileOutputStream firstStream;

    public FileOutputStream secondStream;

    public OutputContinuation(FileExporter objectSubtree, InterceptedContinuation frame) {
        super(frame);
        this.owner = objectSubtree;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= (1 << 31);

        return owner.export(null, this);
    }
}
