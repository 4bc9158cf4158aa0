/*
 * Holds actions, applies all of them to one event and reports whether any returned true;
 * removeFinished then drops those whose state count is 0.
 */
package unnamed;

public class ActionList {

    public final ActionArray items = new ActionArray(new Action[16]);
    public final Pool pool = new Pool(10);

    public boolean applyAll(ActionEvent event, ActionContext context, ActionTarget target,
                   boolean complete) {
        ActionArray items = this.items;
        Object[] content = items.content;
        int size = items.size;
        boolean result = false;

        for (int i = 0; i < size; i++) {
            // apply runs before result is read, so no action is skipped after one returns true.
            if (((Action) content[i]).apply(event, context, target, complete) || result) {
                result = true;
            }
        }

        return result;
    }

    public void removeFinished(ActionTarget target) {
        int i;
        // Walks from the end so removeAt never shifts entries not yet visited.
        for (i = items.size - 1; -1 < i; i--) {
            Action action = (Action) items.content[i];

            if (action.state.count == 0) {
                items.removeAt(i);
            }
        }
    }

}
