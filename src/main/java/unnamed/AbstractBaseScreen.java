/*
 * Abstract screen base whose constructor passes null for both parent controller arguments.
 */
package unnamed;

public abstract class AbstractBaseScreen extends BaseController implements ScreenCallback {
    protected AbstractBaseScreen() {
        super(null, null);
    }
}
