/*
 * Layout item carrying enabled and removable flags that passes every handled event to its
 * callback.
 */
package unnamed;

public final class ConfigurableItem extends BaseLayout implements EventSubscriber {
	public boolean enabled;
	public final boolean removable;
	public EventCallback listener;
	@Override
	public final boolean isEnabled() { return enabled; }
	@Override
	public final boolean isRemovable() {
		return removable;
	}

	public ConfigurableItem(boolean enabled, boolean removable, EventCallback listener) {
		super();
		this.enabled = enabled;
		this.removable = removable;
		this.listener = listener;
	}

	@Override
	public final void handleEvent(Event event) {
		// listener is a public mutable field and must be non-null when an event arrives.
		this.listener.invoke(event);
	}
}
