/*
 * Places the wrapped layout at offset (0, 0) in the PlacementScope it is invoked with, then
 * returns Unit.
 */
package unnamed;

public final class TransformAction implements EventCallback {
   public final int mode;
   public final SizedLayout layout;

   public TransformAction(SizedLayout layout, int mode) {
      this.mode = mode;
      this.layout = layout;
   }

   @Override
   public final Object invoke(Object scope) {
      int mode = this.mode;
      PlacementScope placementScope = (PlacementScope) scope;
      // Modes 0 and 2 call placeRelative, while mode 1 and every other value call place.
      switch (mode) {
         case 0:
            PlacementScope.placeRelative(placementScope, this.layout, 0, 0);
            return Unit.INSTANCE;
         case 1:
            PlacementScope.place(placementScope, this.layout, 0, 0);
            return Unit.INSTANCE;
         case 2:
            PlacementScope.placeRelative(placementScope, this.layout, 0, 0);
            return Unit.INSTANCE;
         default:
            PlacementScope.place(placementScope, this.layout, 0, 0);
            return Unit.INSTANCE;
      }
   }
}
