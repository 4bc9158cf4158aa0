/*
 * Abstract SessionState base that only passes its two constructors to the superclass.
 */
package unnamed;

public abstract class BaseSessionState extends SessionState {
   public BaseSessionState() {
   }

   public BaseSessionState(SessionSnapshot snapshot) {
      super(snapshot);
   }
}
