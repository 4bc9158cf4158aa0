/*
 * Runs one of two presenter actions as a coroutine body, chosen by variant: 0 tries a game from
 * the game-edit screen, and any other value toggles a power-up on the user screen. Both paths
 * follow the same steps. They fetch the host activity from the presenter's view and check every
 * permission the item needs. Then, only while the view is still attached, they either perform the
 * action or ask for the permissions with request code 104. create copies the captured presenter,
 * item and extra into a fresh instance for the same variant, and invoke runs that copy's
 * invokeSuspend at once.
 */
package unnamed;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.GameModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class PresenterCoroutine extends SuspendLambda implements Function2 {
    /**
     * Selects the branch in create, invoke and invokeSuspend. 0 means the game-edit path and every
     * other value means the power-up path, so extra is a String in the first and an
     * AlarmPowerUpModel in the second.
     */
    public final int variant;
    public final BasePresenter presenter;
    public final Object item;
    public final Object extra;

    public PresenterCoroutine(BasePresenter presenter, Object item, Object extra, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.presenter = presenter;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // These casts fix the types each variant expects: a presenter or item belonging to the
        // other variant fails with a ClassCastException here, before any work runs.
        int i = this.variant;
        Object obj2 = this.presenter;
        Object obj3 = this.item;
        switch (i) {
            case 0:
                return new PresenterCoroutine((GameEditPresenterImpl) obj2, (GameModel) obj3, (String) this.extra, continuation, 0);
            default:
                return new PresenterCoroutine((UserPresenter) obj2, (PowerUp) obj3, (AlarmPowerUpModel) this.extra, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The result of invokeSuspend is dropped and Unit returned, because both branches
                // either return Unit or throw.
                PresenterCoroutine presenterCoroutine = (PresenterCoroutine) create((CoroutineScope2) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                presenterCoroutine.invokeSuspend(unit);
                return unit;
            default:
                PresenterCoroutine presenterCoroutine2 = (PresenterCoroutine) create((CoroutineScope2) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                presenterCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                GameModel gameModel = (GameModel) this.item;
                GameEditPresenterImpl gameEditPresenter = (GameEditPresenterImpl) this.presenter;
                KotlinRuntime.throwOnFailure(obj);
                try {
                    HostActivity activity = ((GameEditView) gameEditPresenter.view).getActivity();
                    // With no activity an IllegalArgumentException is thrown, which the generic
                    // catch below passes to the error reporter.
                    if (activity == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    String[] permissions = gameModel.permissionsArray();
                    boolean granted = true;
                    // A null or empty permission array leaves granted true, so a game that needs
                    // no permissions starts directly; the loop stops at the first permission not
                    // held.
                    if (permissions != null && permissions.length != 0) {
                        for (String permission : permissions) {
                            if (!PermissionChecks.isGranted(activity, permission)) {
                                granted = false;
                                break;
                            }
                        }
                    }
                    // Nothing is launched or requested unless the view is still attached.
                    if (gameEditPresenter.isViewAttached()) {
                        if (granted) {
                            Context context = ((GameEditView) gameEditPresenter.view).getContext();
                            if (context == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            String id = gameModel.getId();
                            String str = (String) this.extra;
                            // The game is launched with the tags of the alarm currently held in
                            // gameState; when that holds no value the launch is skipped without
                            // error.
                            AlarmGameModel alarmGameModel = (AlarmGameModel) gameEditPresenter.gameState.getValue();
                            if (alarmGameModel != null) {
                                List<String> tags = alarmGameModel.getTags();
                                IntentLauncher.startGame((ActivityContext) context, id, str, tags);
                            }
                        } else {
                            HostActivity requestingActivity = ((GameEditView) gameEditPresenter.view).getActivity();
                            if (requestingActivity == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            // The whole permission array is requested again, not only the
                            // permissions found missing.
                            PermissionRequests.request(requestingActivity, gameModel.permissionsArray(), 104);
                        }
                    }
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception e2) {
                    ((ErrorReporterImpl) gameEditPresenter.errorReporter).report(e2, null, "GameEditPresenterImpl.onTryGame");
                    return unit;
                }
                return unit;
            default:
                PowerUp powerUp = (PowerUp) this.item;
                List permissionList = powerUp.permissions;
                UserPresenter userPresenter = (UserPresenter) this.presenter;
                KotlinRuntime.throwOnFailure(obj);
                try {
                    HostActivity hostActivity = ((UserView) userPresenter.view).getActivity();
                    if (hostActivity == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    // Copies the power-up's permission list into an array; an empty list leaves
                    // allGranted true.
                    String[] requested = (String[]) ((Collection) permissionList).toArray(new String[0]);
                    boolean allGranted = true;
                    if (requested != null && requested.length != 0) {
                        for (String permission : requested) {
                            if (!PermissionChecks.isGranted(hostActivity, permission)) {
                                allGranted = false;
                                break;
                            }
                        }
                    }
                    if (userPresenter.isViewAttached()) {
                        if (allGranted) {
                            // Only when every permission is held is the model added to the
                            // presenter's checkedPowerUps set and the power-up applied.
                            Set checkedPowerUps = userPresenter.checkedPowerUps;
                            checkedPowerUps.add((AlarmPowerUpModel) this.extra);
                            userPresenter.applyPowerUp(powerUp);
                        } else {
                            HostActivity requestingActivity2 = ((UserView) userPresenter.view).getActivity();
                            if (requestingActivity2 == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            String[] missing = (String[]) ((Collection) permissionList).toArray(new String[0]);
                            PermissionRequests.request(requestingActivity2, missing, 104);
                        }
                        // The view is refreshed whether the power-up was applied or permissions
                        // were requested.
                        userPresenter.updateView();
                    }
                } catch (CancellationException e3) {
                    throw e3;
                } catch (Exception e4) {
                    ((ErrorReporterImpl) userPresenter.errorReporter).report(e4, null, "PowerUpsPresenterImpl.onCheckboxClicked");
                    return unit;
                }
                return unit;
        }
    }
}
