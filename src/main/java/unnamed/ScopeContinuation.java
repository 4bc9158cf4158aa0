/*
 * Continuation that stores its resumed result and calls its owner's collect again, passing itself
 * so collect can restore its saved state.
 */
package unnamed;

public final class ScopeContinuation extends InterceptedContinuation {
  public final FlowWrapper owner;
  public Object result;
  public StateHolder state;
  public int label;

  public ScopeContinuation(FlowWrapper wrapper, Continuation2 continuation) {
    super(continuation);
    this.owner = wrapper;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit of label, which collect can read to tell a resumed call from a fresh one.
    this.label = this.label | Integer.MIN_VALUE;
    return this.owner.collect(null, this);
  }
}
