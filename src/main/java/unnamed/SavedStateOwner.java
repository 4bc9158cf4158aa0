/*
 * Declares access to a saved-state registry on top of vi1.
 */
package unnamed;

public interface SavedStateOwner extends vi1 {
    sq2 getSavedStateRegistry();
}
