/*
 * A CornerTreatment that adds only a kind; toString gives IN_PROGRESS for kind 0 and SUCCESS for
 * any other value, such as 1 or -2.
 */
package unnamed;

import com.google.android.material.shape.CornerTreatment;

public final class TaskStatus extends CornerTreatment {
    public final int kind;

    public TaskStatus(int topic) {
        super();
        this.kind = topic;
    }

    @Override
    public final String toString() {
        String result;
        switch (kind) {
            case 0:
                result = "IN_PROGRESS";
                break;
            default:
                result = "SUCCESS";

        }

        return result;
    }
}
