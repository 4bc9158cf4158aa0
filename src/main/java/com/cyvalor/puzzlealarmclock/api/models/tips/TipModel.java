/*
 * Models one app tip and the reactive checks that decide whether it may show. Subclasses supply
 * canShowTip and getViewModel, while this base class builds Observable2 streams from a
 * TipDataSource and from remote config values keyed by the tip id. The slot checks map the stats
 * stream to a slot number and then through a SlotPredicate, comparing it with remote config either
 * as an exact match against a JSON int array or as a greater-or-equal threshold. The date check
 * compares a stored date for this tip with today. Companion.fromId turns a string id into the
 * matching subclass.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.time.LocalDate;

import unnamed.AppSettings;
import unnamed.CallableLambda;
import unnamed.ConstructorMarker;
import unnamed.CountLambda;
import unnamed.CrashReporter;
import unnamed.DebugLogger;
import unnamed.FunctionAdapter;
import unnamed.IdLambda;
import unnamed.Invokable;
import unnamed.JsonCodec;
import unnamed.MappingLambda;
import unnamed.Observable2;
import unnamed.PredicateAdapter;
import unnamed.SlotPredicate;
import unnamed.TipDataSource;
import unnamed.TipDataSourceImpl;
import unnamed.TipViewModel;

/**
 * Describes a state of tip on the app.
 */
public abstract class TipModel {
    public static final Companion Companion = new Companion(null);
    /**
     * Serves as the suffix of the remote config keys, the key for the stored date slot, and the
     * filter for the dismiss count.
     */
    private final String tipId;

    public TipModel(String tipId) {
        this.tipId = tipId;
    }

    // Entry points used by the slot predicates.
    public static Boolean applyMatchesTipSlot(SlotPredicate predicate, Object value) {
        return matchesTipSlot$lambda$2(predicate, value);
    }

    public static Boolean computeMatchesTipSlot(AppSettings appSettings, TipModel model, Integer slot) {
        return matchesTipSlot$lambda$1(appSettings, model, slot);
    }

    public static Boolean applyGreaterEqualsSlot(SlotPredicate predicate, Object value) {
        return greaterEqualsSlot$lambda$5(predicate, value);
    }

    public static Boolean computeGreaterEqualsSlot(AppSettings appSettings, TipModel model, Integer slot) {
        return greaterEqualsSlot$lambda$4(appSettings, model, slot);
    }

    public static Boolean computeMatchesDateSlot(AppSettings appSettings, TipModel model) {
        return matchesDateSlot$lambda$3(appSettings, model);
    }

    private final Observable2 getTipSlot(TipDataSource repository) {
        // The cast means the repository must be a TipDataSourceImpl, or a ClassCastException is
        // thrown.
        Observable2 stats = ((TipDataSourceImpl) repository).observeStats();
        MappingLambda mapper = new MappingLambda(29);
        return stats.map(new FunctionAdapter(mapper, 3));
    }

    private static final Boolean greaterEqualsSlot$lambda$4(AppSettings appSettings, TipModel model, Integer value) {
        String id = model.getId();
        // For id "RATE" the key is "GREATER_EQUALS_TIP_SLOT_RATE", and the long value is narrowed
        // to int. With a config value of 3, a slot of 5 gives true and a slot of 2 gives false.
        // The value is unboxed, so it must not be null.
        int tipSlot = (int) ((FirebaseRemoteConfig) appSettings.remoteConfig.get()).getLong("GREATER_EQUALS_TIP_SLOT_".concat(id));
        return value.intValue() >= tipSlot;
    }

    private static final Boolean greaterEqualsSlot$lambda$5(Invokable function, Object value) {
        return (Boolean) function.invoke(value);
    }

    private static final Boolean matchesDateSlot$lambda$3(AppSettings appSettings, TipModel model) {
        LocalDate date = appSettings.getDateSlot(model.getId());
        // A null date, meaning none is stored for this id, gives false. Only a date equal to today
        // passes, so yesterday's date fails.
        return date != null && date.equals(LocalDate.now());
    }

    private static final Boolean matchesTipSlot$lambda$1(AppSettings appSettings, TipModel model, Integer value) {
        String id = model.getId();
        // The config string is expected to be a JSON int array. For "[2,5]", a slot of 5 matches
        // and a slot of 3 does not.
        String slotsJson = ((FirebaseRemoteConfig) appSettings.remoteConfig.get()).getString("EXACT_TIP_SLOT_".concat(id));
        boolean matches = false;
        int[] slots;
        try {
            slots = (int[]) JsonCodec.INSTANCE.fromJson(int[].class, slotsJson);
        } catch (IOException e) {
            DebugLogger.error();
            // If parsing fails, the array falls back to {-1}, so only a slot of -1 can match.
            slots = new int[]{-1};
        }
        int length = slots.length;
        for (int i = 0; i < length; i++) {
            int slot = slots[i];
            // A null slot never matches any entry, so the result stays false.
            if (value != null && slot == value.intValue()) {
                matches = true;
                break;
            }
        }
        return matches;
    }

    private static final Boolean matchesTipSlot$lambda$2(Invokable function, Object value) {
        return (Boolean) function.invoke(value);
    }

    /**
     * Unlike the started alarm count, this mapper receives the tip id, so the count it selects is
     * tied to this tip.
     */
    public final Observable2 getDismissCount$app2_release(TipDataSource repository) {
        String tipId = this.tipId;
        TipDataSourceImpl source = (TipDataSourceImpl) repository;
        Observable2 stats = source.observeStats();
        IdLambda mapper = new IdLambda(tipId, 5);
        return stats.map(new FunctionAdapter(mapper, 18));
    }

    public final String getId() {
        return tipId;
    }

    public final Observable2 getStartedAlarmCount$app2_release(TipDataSource repository) {
        Observable2 stats = ((TipDataSourceImpl) repository).observeStats();
        CountLambda mapper = new CountLambda(8);
        return stats.map(new FunctionAdapter(mapper, 16));
    }

    public final Observable2 greaterEqualsSlot$app2_release(AppSettings appSettings, TipDataSource repository) {
        Observable2 tipSlot = getTipSlot(repository);
        SlotPredicate predicate = new SlotPredicate(appSettings, this, 1);
        // The predicate maps each slot the stats stream emits to a Boolean, so the result re-emits
        // whenever the stats change.
        return tipSlot.map(new PredicateAdapter(predicate, 17));
    }

    public final Observable2 isPremium$app2_release(TipDataSource repository) {
        return ((TipDataSourceImpl) repository).observePremium();
    }

    public final Observable2 matchesDateSlot$app2_release(AppSettings appSettings) {
        // The date check is wrapped in a CallableLambda passed to fromCallable rather than
        // computed directly in this method.
        return Observable2.fromCallable(new CallableLambda(6, appSettings, this));
    }

    public final Observable2 matchesTipSlot$app2_release(AppSettings appSettings, TipDataSource repository) {
        Observable2 tipSlot = getTipSlot(repository);
        SlotPredicate predicate = new SlotPredicate(appSettings, this, 0);
        // This is the same pipeline as greaterEqualsSlot, but the SlotPredicate is built with 0
        // instead of 1.
        return tipSlot.map(new PredicateAdapter(predicate, 16));
    }

    public abstract Observable2 canShowTip(AppSettings appSettings, TipDataSource repository, boolean richText);

    public abstract TipViewModel getViewModel(Context context, int iconResId, int backgroundResId);

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        public final TipModel fromId(String id, CrashReporter reporter) {
            // A switch on a String throws NullPointerException when the id is null. Only
            // NO_NOTIFICATIONS receives the crash reporter.
            switch (id) {
                case "BATTERY_SAVER":
                    return new BatterySaverTipModel(id);
                case "EXACT_ALARM_PERMISSION":
                    return new ExactAlarmPermissionTipModel(id);
                case "RATE":
                    return new RateTipModel(id);
                case "SALE":
                    return new SaleTipModel(id);
                case "ADMOB":
                    return new AdmobTipModel(id);
                case "ONBOARDING":
                    return new OnboardingTipModel(id);
                case "NO_NOTIFICATIONS":
                    return new NoNotificationsModel(id, reporter);
                default:
                    break;
            }
            // Unknown ids return null, so callers must check the result before use.
            return null;
        }

        private Companion() {}
    }
}
