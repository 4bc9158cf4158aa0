/*
 * Shared provider whose every invoke returns a fresh Color2 holding Color2.DEFAULT_VALUE.
 */
package unnamed;

public final class DefaultDurationFactory implements ProviderFunction {
	public static final DefaultDurationFactory INSTANCE = new DefaultDurationFactory();

	@Override
	public final Object invoke() {
		long value = Color2.DEFAULT_VALUE;
		return new Color2(value);
	}
}
