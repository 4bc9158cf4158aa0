/*
 * Supplies a ComposedPair of a modifier and an alignment for composition. It returns the shared
 * DEFAULT_PAIR when both equal their defaults, and otherwise caches a pair in the composer's
 * current slot.
 */
package unnamed;

public abstract class PairRemember {
	public static final ComposedPair DEFAULT_PAIR = new ComposedPair(Modifier2.a, EdgeTreatment2.u);

	public static final ComposedPair rememberPair(ug modifier, an alignment, Composer2 composer, int changed) {
		if (modifier.equals(Modifier2.a) && alignment.equals(EdgeTreatment2.u)) {
			composer.Z(-1073830487);
			composer.q(false);
			return DEFAULT_PAIR;
		}
		composer.Z(-1073779616);
		boolean modifierChanged = ((changed & 14) ^ 6) > 4 && composer.f(modifier) || (changed & 6) == 4;
		boolean alignmentChanged = ((changed & 112) ^ 48) > 32 && composer.f(alignment) || (changed & 48) == 32;
		Object cached = composer.M();
		// The cached pair is rebuilt when either argument is flagged as changed or the slot is
		// still empty, and reused otherwise.
		if ((modifierChanged | alignmentChanged) || cached == ComposerEmpty.a) {
			cached = new ComposedPair(modifier, alignment);
			composer.i0(cached);
		}
		ComposedPair pair = (ComposedPair) cached;
		composer.q(false);
		return pair;
	}
}
