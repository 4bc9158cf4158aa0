/*
 * Abstract Android Service base that only adds the constant FLAG, set to zero.
 */
package unnamed;

import android.app.Service;

public abstract class BaseService extends Service {
    public static final int FLAG = 0;
}
