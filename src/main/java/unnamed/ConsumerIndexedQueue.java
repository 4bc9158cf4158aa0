/*
 * Adds the consumer index to the padded queue hierarchy. Its field offset is looked up once
 * through UnsafeSupport so subclasses can access the field directly by offset.
 */
package unnamed;

public abstract class ConsumerIndexedQueue extends PaddedQueue {
  public static final long CONSUMER_INDEX_OFFSET = UnsafeSupport.offsetOf(ConsumerIndexedQueue.class, "consumerIndex");
  protected long consumerIndex;

  public ConsumerIndexedQueue(int i) {
    super(i);
  }
}
