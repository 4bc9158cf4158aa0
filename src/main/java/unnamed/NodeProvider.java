/*
 * Supplies and replaces NodeBase values; merge returns null unless an implementer overrides it.
 */
package unnamed;

public interface NodeProvider {
    default NodeBase merge(NodeBase other, NodeBase scope, NodeBase key) {
        return null;
    }

    NodeBase obtain();

    void replace(
            NodeBase node);

}
