/*
 * Tree node contract for tracking request tokens: checking, adding and removing them, and reaching
 * the root.
 */
package unnamed;

public interface TreeNode {

    boolean canAdd(RequestToken requestToken);

    boolean canRemove(RequestToken requestToken);

    boolean hasRequest(RequestToken requestToken);

    void addRequest(RequestToken requestToken);

    void removeRequest(RequestToken requestToken);

    TreeNode getRoot();

    boolean isRoot();
}
