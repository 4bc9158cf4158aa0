/*
 * Abstract Executor base that adds no members; subclasses supply execute.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class BaseExecutor implements Executor
{
}
