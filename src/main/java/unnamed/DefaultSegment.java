/*
 * Shared segment, built with 0, 1 and 1, whose process resolves its first argument through the
 * output and writes the result there.
 */
package unnamed;

public final class DefaultSegment extends SegmentBase {
	public static final DefaultSegment INSTANCE = new DefaultSegment(0, 1, 1);

	public DefaultSegment(int first, int second, int third) {
		super(first, second, third);
	}

	@Override
	public final void process(Arguments args, Cache c, Output res, SegmentOptions opts, Callback cb) {
		var it = (LocationInfo) args.get(0);
		it.getClass();
		res.write(res.resolve(it));
	}
}
