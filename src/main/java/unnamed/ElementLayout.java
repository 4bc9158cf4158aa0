package unnamed;

/**
 * Holds an owner together with a start and an end position.
 */
public final class ElementLayout {
   public final LayoutOwner owner;
   public final int start;
   public final int end;

   public ElementLayout(LayoutOwner owner, int start, int end) {
      this.owner = owner;
      this.start = start;
      this.end = end;
   }
}
