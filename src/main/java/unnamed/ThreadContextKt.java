/*
 * Sets up and tears down thread-local state for the elements of a coroutine context.
 * updateThreadContext2 returns a token that must later be passed to restoreThreadContext2:
 * NO_THREAD_ELEMENTS when there is nothing to do, a single element's own saved value, or a
 * ThreadState holding one saved value per element.
 */
package unnamed;

public abstract class ThreadContextKt {
    public static final NamedSymbol NO_THREAD_ELEMENTS = new NamedSymbol("NO_THREAD_ELEMENTS", 9);
    public static final ThreadFunction countAll = new ThreadFunction(28);
    public static final ThreadFunction findOne = new ThreadFunction(29);
    public static final ThreadUpdater updateState = new ThreadUpdater(0);

    public static final void restoreThreadContext2(CoroutineContextChain _this, Object obj) {
        if (obj != NO_THREAD_ELEMENTS) {
            // A token that is not a ThreadState belongs to the single element that the findOne
            // fold locates.
            if (!(obj instanceof ThreadState)) {
                Object element = _this.fold(null, findOne);
                element.getClass();
                ((ThreadContextElement) element).restoreThreadContext(_this, obj);
                return;
            }
            ThreadState threadState = (ThreadState) obj;
            ThreadContextElement[] threadContextElementArr = threadState.elements;
            int index = threadContextElementArr.length - 1;
            if (index >= 0) {
                // restore in reverse order of the update
                while (true) {
                    int next = index - 1;
                    ThreadContextElement element = threadContextElementArr[index];
                    element.getClass();
                    element.restoreThreadContext(_this, threadState.values[index]);
                    if (next < 0) {
                        return;
                    }
                    index = next;
                }
            }
        }
    }

    public static final Object countThreadContextElements(CoroutineContextChain coroutineContextChain) {
        Object fold = coroutineContextChain.fold(0, countAll);
        fold.getClass();
        return fold;
    }

    public static final Object updateThreadContext2(CoroutineContextChain _this, Object obj) {
        if (obj == null) {
            obj = countThreadContextElements(_this);
        }
        // Identity check against Integer.valueOf(0), which returns the cached instance for zero,
        // so a count of zero skips all work.
        if (obj == Integer.valueOf(0)) {
            return NO_THREAD_ELEMENTS;
        }
        if (obj instanceof Integer) {
            // Example: a count of 3 creates a ThreadState of size 3, which the fold fills through
            // updateState.
            return _this.fold(new ThreadState(((Number) obj).intValue(), _this), updateState);
        }
        return ((ThreadContextElement) obj).updateThreadContext(_this);
    }
}
