/*
 * A serializable tag whose integer kind decides its string form: kinds 1 and 2 have fixed labels,
 * and 0 or any other kind falls back to Object.toString; DEFAULT uses kind 0.
 */
package unnamed;

import java.io.Serializable;

public final class NotificationType implements Serializable {
    public static final NotificationType DEFAULT = new NotificationType(0);
    public final int kind;

    public NotificationType(int i) {
        this.kind = i;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "Notification=>Completed";
            case 2:
                return "Notification=>NULL";
            default:
                return super.toString();
        }
    }
}
