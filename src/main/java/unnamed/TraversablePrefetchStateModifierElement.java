/*
 * Modifier element that carries a PrefetchState into a TraversablePrefetchStateModifierNode.
 * create() builds a new node holding the state, and update() writes the state onto a node that
 * already exists. equals and hashCode use only prefetchState, so two elements are the same exactly
 * when their states are equal.
 */
package unnamed;

final class TraversablePrefetchStateModifierElement extends ModifierNodeElement {

   public final PrefetchState prefetchState;

   public TraversablePrefetchStateModifierElement(PrefetchState prefetchState) {
      this.prefetchState = prefetchState;
   }

   @Override
   public final BaseLayout create() {
      TraversablePrefetchStateModifierNode node = new TraversablePrefetchStateModifierNode();
      node.prefetchState = prefetchState;
      return node;
   }

   @Override
   public final void update(BaseLayout node) {
      ((TraversablePrefetchStateModifierNode) node).prefetchState = prefetchState;
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) return true;
      if(!(o instanceof TraversablePrefetchStateModifierElement)) return false;
      TraversablePrefetchStateModifierElement other = (TraversablePrefetchStateModifierElement) o;
      if(!Objects2.equal(prefetchState, other.prefetchState)) return false;
      return true;
   }

   @Override
   public final int hashCode() {
      // Uses the state's hash to match equals, which compares only prefetchState.
      return prefetchState.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder("TraversablePrefetchStateModifierElement(");
      sb.append("prefetchState=").append(prefetchState);
      return sb.append(')').toString();
   }
}
