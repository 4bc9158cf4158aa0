/*
 * Listens for Android drag events on a view and passes each one into a tree of DragDropNode rooted
 * at dragState. Every onDrag call wraps the platform event and branches on its action code. On
 * drag start (1), a visitor walks the tree to learn whether any node accepts, and then every node
 * in dragViews is told the drag has started. Location (2), drop (3), entered (5) and exited (6) go
 * straight to the root. Drag end (4) walks the tree again and then empties dragViews. Only the
 * start and drop actions can return true.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

public final class DragEventHandler implements View.OnDragListener, DragDropManager {
    public final DragDropNode dragState;
    public final NodeSet dragViews;
    public final DragDropElement dragListener;

    public DragEventHandler() {
        DragDropNode rootNode = new DragDropNode();
        rootNode.packedSize = 0L;
        this.dragState = rootNode;
        this.dragViews = new NodeSet(0);
        this.dragListener = new DragDropElement(this);
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        ManagedPageHolder event = new ManagedPageHolder(dragEvent, 8);
        int action = dragEvent.getAction();
        TraverseStep continueTraversal = TraverseStep.ContinueTraversal;
        NodeSet nodeSet = this.dragViews;
        DragDropNode rootNode = this.dragState;
        switch (action) {
            case 0:
            default:
                return false;
            case 1:
                BooleanHolder accepted = new BooleanHolder();
                NodeVisitor visitor = new NodeVisitor(event, rootNode, accepted);
                // The visitor runs on the root first. Descendants are walked only if the root
                // returns ContinueTraversal, so the root can cut the walk short.
                if (visitor.invoke(rootNode) == continueTraversal) {
                    NodeUtils.traverseDescendants(rootNode, visitor);
                }
                // accepted is filled in by the visitor during the walk. Its final value becomes
                // the answer to the drag start.
                boolean result = accepted.value;
                nodeSet.getClass();
                NodeSetIterator iterator = new NodeSetIterator(nodeSet);
                while (iterator.hasNext()) {
                    ((DragDropNode) iterator.next()).onStarted();
                }
                return result;
            case 2:
                rootNode.onMoved(event);
                return false;
            case 3:
                return rootNode.onDrop();
            case 4:
                NodeVisitor endVisitor = new NodeVisitor(event, 12);
                if (endVisitor.invoke(rootNode) == continueTraversal) {
                    NodeUtils.traverseDescendants(rootNode, endVisitor);
                }
                // Emptying the set after the end pass means the next drag's start notifications
                // reach only nodes gathered for that drag.
                nodeSet.clear();
                return false;
            case 5:
                rootNode.onEntered();
                return false;
            case 6:
                rootNode.onExited();
                return false;
        }
    }
}
