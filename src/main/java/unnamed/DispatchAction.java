/*
 * Callback bound to a SizedLayout and a mode fixed at construction. invoke casts its argument to
 * SizedLayoutHelper and makes one helper call on the target with both int arguments 0, then
 * returns Unit. Modes 0, 1 and 2 measure the child, 3 places it, and any other value, such as 4 or
 * -1, lays it out.
 */
package unnamed;

public final class DispatchAction extends EventHandler implements EventCallback {
    public final int mode;
    public final SizedLayout target;

   public DispatchAction(SizedLayout target, int mode) {
        super(1);
       this.mode = mode;
       this.target = target;
    }

    @Override
    public final Object invoke(final Object scope) {

        switch (mode) {
            case 0:
                 SizedLayoutHelper.measureChild((SizedLayoutHelper) scope, this.target, 0, 0);

                return Unit.INSTANCE;
            case 1:
                SizedLayoutHelper.measureChild((SizedLayoutHelper) scope, this.target, 0, 0);

                return Unit.INSTANCE;
            case 2:
                SizedLayoutHelper.measureChild((SizedLayoutHelper) scope, this.target, 0, 0);

                return Unit.INSTANCE;
            case 3:
                SizedLayoutHelper.placeChild((SizedLayoutHelper) scope, this.target, 0, 0);

                return Unit.INSTANCE;
            default:
                SizedLayoutHelper.layoutChild((SizedLayoutHelper) scope, this.target, 0, 0);

                return Unit.INSTANCE;
        }
    }


}
