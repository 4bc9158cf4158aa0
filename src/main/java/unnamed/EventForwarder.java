/*
 * Layout that receives events as a subscriber and hands each one to the callback it was built
 * with.
 */
package unnamed;

public final class EventForwarder extends BaseLayout implements EventSubscriber {
    public final EventHandler handler;

    public EventForwarder(EventCallback eventCallback) {
        super();
        this.handler = (EventHandler) eventCallback;
    }

    @Override
    public final void onEvent(Event event) {
        ((EventCallback) this.handler).invoke(event);
    }
}
