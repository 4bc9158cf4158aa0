/*
 * Immutable holder of an animationSpec for a fade whose alpha is fixed at 0.0; equality and hash
 * depend only on the spec, and the text shows alpha=0.0.
 */
package unnamed;

public final class FadeData {
	public final pq0 animationSpec;

	public FadeData(pq0 animationSpec) {
		this.animationSpec = animationSpec;
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof FadeData) {
			FadeData animationData = (FadeData) obj;
			if (Float.compare(0.0f, 0.0f) == 0 && this.animationSpec.equals(animationData.animationSpec)) {
				return true;
			}
		}
		return false;
	}

	public final int hashCode() {
		return this.animationSpec.hashCode() + (Float.floatToIntBits(0.0f) * 31);
	}

	public final String toString() {
		return "Fade(alpha=0.0, animationSpec=" + this.animationSpec + ")";
	}
}
