/*
 * Subscription body for a Firebase result emitter; mode picks one of three flows over the auth and
 * data source held by authState. Mode 0 deletes the user's node under "users", clears the local
 * store, signs out, then signs in anonymously and reports to the emitter. Mode 1 only signs in
 * anonymously, reporting through a TaggedCallback. Any other mode registers an auth-state listener
 * for the emitter and removes it again on cancellation.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public final class FirebaseSignInHandler implements FirebaseCallback {
    public final int mode;
    public final ErrorHolder authState;

    public FirebaseSignInHandler(ErrorHolder firebaseAuthLoader, int i) {
        this.mode = i;
        this.authState = firebaseAuthLoader;
    }

    @Override
    public final void subscribe(Object obj) {
        final int i = this.mode;
        ResultEmitter emitter = (ResultEmitter) obj;
        switch (i) {
            case 0:
                DebugLogger logger = LoggerHolder.logger;
                Object[] args = new Object[0];
                logger.getClass();
                DebugLogger.log(args);
                ErrorHolder firebaseAuthLoader = this.authState;
                AlarmDataSource c = firebaseAuthLoader.dataSource;
                // The data source must be a FirebaseDataSource here and also a UserDataStore
                // further down, or the casts fail.
                FirebaseDataSource firebaseDataSource = (FirebaseDataSource) c;
                firebaseDataSource.getClass().toString();
                DebugLogger.log();
                String str = firebaseDataSource.userId;
                // An empty userId skips the deletion, the clearing and the sign-out, and calls
                // throwIllegalStateMessage instead.
                if (str.length() != 0) {
                    // The Task returned by removeValue is not awaited, so clearing and sign-out go
                    // ahead without waiting for the remote delete to finish.
                    DatabaseReference reference = ((FirebaseDatabase) firebaseDataSource.databaseProvider.get()).getReference("users").child(str);
                    reference.getClass();
                    reference.removeValue();
                    DebugLogger.log();
                    ((UserDataStore) c).clear();
                    DebugLogger.log();
                    FirebaseAuth j = firebaseAuthLoader.auth;
                    // The old user is signed out before the anonymous sign-in whose completion is
                    // forwarded to the emitter.
                    j.signOut();
                    DebugLogger.log();
                    j.signInAnonymously().addOnCompleteListener(new BillingTaskListener(emitter, 4));
                } else {
                    RequireUtil.throwIllegalStateMessage("no valid userId");
                }
                return;
            case 1:
                ErrorHolder firebaseAuthLoader2 = this.authState;
                firebaseAuthLoader2.auth.signInAnonymously().addOnCompleteListener(new TaggedCallback(19, emitter, firebaseAuthLoader2));
                return;
            default:
                UserSessionListener observer = new UserSessionListener(emitter);
                ErrorHolder firebaseAuthLoader3 = this.authState;
                firebaseAuthLoader3.auth.addAuthStateListener(observer);
                // The remover is built from the same loader and observer, so cancelling the
                // subscription unregisters exactly this listener.
                emitter.setCancellable(new ListenerRemover(2, firebaseAuthLoader3, observer));
                return;
        }
    }
}
