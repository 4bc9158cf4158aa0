/*
 * Constraint controller with priority 7, fed NetworkState values by an ObservableValueHolder.
 */
package unnamed;

public final class NetworkNotRoamingController extends ConstraintController {
	public final int priority;

	static {
		LogFactory.create("NetworkNotRoamingCtrlr");
	}

	public NetworkNotRoamingController(ObservableValueHolder d) {
		super(d);
		d.getClass();
		this.priority = 7;
	}

	@Override
	public final boolean isConstraintSatisfied(WorkSpecState et) {
		// Applies only to specs whose info.state equals 4.
		return et.info.state == 4;
	}

	@Override
	public final int getPriority() {
		return this.priority;
	}

	@Override
	public final boolean isNotSatisfied(Object o) {
		NetworkState gz = (NetworkState) o;
		gz.getClass();
		// Returns false only for a state that is both connected and roaming; any other state
		// counts as not satisfied.
		return !gz.connected || !gz.roaming;
	}

}
