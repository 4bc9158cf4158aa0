/*
 * Supplies a back-handling object for an activity, chosen by kind.
 */
package unnamed;

public final class BackPressedFactory implements ProviderFunction {
    public final int kind;
    public final ComponentActivity activity;

    public BackPressedFactory(ComponentActivity componentActivity, int kind) {
        this.kind = kind;
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 creates a callback holder, registers it with the activity's back-pressed
        // dispatcher and returns it. Any other kind returns a dispatcher that wraps an activity
        // finisher.
        switch (this.kind) {
            case 0: {
                BackCallbackHolder holder = new BackCallbackHolder();
                this.activity.getOnBackPressedDispatcher().callbacks.add(holder);
                return holder;
            }
            default:
                return new BackPressDispatcher(new ActivityFinisher(this.activity, 7));
        }
    }
}
