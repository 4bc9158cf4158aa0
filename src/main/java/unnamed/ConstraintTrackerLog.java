package unnamed;

/**
 * Holds only the tag, built once by LogFactory.tagWithPrefix.
 */
public abstract class ConstraintTrackerLog {

    /**
     * The constraint tracker log tag.
     */
    public static final String TAG = LogFactory.tagWithPrefix("ConstraintTracker");

}
