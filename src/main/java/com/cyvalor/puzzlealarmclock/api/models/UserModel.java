/*
 * Holds one user's stored data as public fields: ad and instance ids, owned products, per-type
 * dismiss counts, alarm counters and timings, a referral, install time text and two flags. A
 * mapper fills the fields directly. Jackson reads the two maps through custom deserializers, and
 * Firebase skips unknown properties. The @Exclude getters stay out of Firebase's mapping and
 * either read the fields or derive values from them, such as premium status from owned product
 * keys and an Instant from the install time text.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import androidx.annotation.Keep;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.cyvalor.puzzlealarmclock.api.deserializers.StringIntegerMapJsonDeserializer;
import com.cyvalor.puzzlealarmclock.api.deserializers.StringStringMapJsonDeserializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ResultValue;

@IgnoreExtraProperties
public final class UserModel implements ResultValue {

    @NotNull public static final Companion Companion = new Companion(null);
    public @Nullable String adId, instanceId;
    @JsonDeserialize(using = StringStringMapJsonDeserializer.class)
    public @NotNull Map<@NotNull String, @NotNull String>  ownedProducts = new ConcurrentHashMap<>();
    @JsonDeserialize(using = StringIntegerMapJsonDeserializer.class)
    public @NotNull Map<@NotNull String, @NotNull Integer> dismissCounts = new ConcurrentHashMap<>();
    public int startedAlarmCount, snoozeTime, silenceAlarmAfter;
    public @Nullable String referralId, installTime3;
    public boolean localStorage;
    public boolean shownSwipeOnboarding;

    @Keep public UserModel() {}

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) { this(); }

        private Companion() {}
    }

    // Calls ------------------------------------------------------------------------------------ //

    @Override public @NotNull String id() { return "USER_DATA"; }
    @Exclude @Nullable public final String getAdId() { return adId; }
    /**
     * Returns null when the dismissal type has no entry, so callers must treat null as "never
     * counted" rather than zero.
     */
    @Exclude @Nullable public final Integer getDismissCount(@NotNull String dismissalTypeId) { return dismissCounts.get(dismissalTypeId); }
    @Exclude public final @NotNull Map<@NotNull String, @NotNull Integer> getDismissCounts() { return dismissCounts; }

    /**
     * Returns null for null, empty or unparseable text, so a parse failure never escapes to
     * callers. The text must carry an ISO-8601 offset, because OffsetDateTime.parse needs one.
     */
    @Exclude @Nullable public final Instant getInstallTime() {
        if (installTime3 == null || installTime3.isEmpty()) return null;

        try { return OffsetDateTime.parse(installTime3).toInstant(); }
        catch (DateTimeParseException e) { return null; }
    }

    @Exclude @Nullable public final String getInstanceId() { return instanceId; }
    /**
     * Copies the key set into a new list, so later map changes do not show in the result. Its
     * order follows the map's iteration and is not sorted.
     */
    @Exclude @NotNull public final List<@NotNull String> getOwnedProducts() { return CollectionsKt.toList(ownedProducts.keySet()); }
    @Exclude @NotNull public final Map<@NotNull String, @NotNull String> getOwnedProductsHashMap() { return ownedProducts; }
    @Exclude @Nullable public final String getReferral() { return referralId; }
    @Exclude public final int getSilenceAlarmAfter() { return silenceAlarmAfter; };
    @Exclude public final int getSnoozeTime() { return snoozeTime; }
    @Exclude public final int getStartedAlarmCount() { return startedAlarmCount; }
    @Exclude public final boolean hasReferral() { return referralId != null && !referralId.isEmpty(); }
    @Exclude public final boolean isLocalStorage() { return localStorage; }
    /**
     * Any one of three product keys makes the user premium. "remove_ads" counts here, while
     * "remove_ads_30" only affects isRemoveAds.
     */
    @Exclude public final boolean isPremiumVersion() { return ownedProducts.keySet().contains("premium_version") || ownedProducts.keySet().contains("remove_ads") || ownedProducts.keySet().contains("premium_version_sale"); }
    @Exclude public final boolean isRemoveAds() { return ownedProducts.keySet().contains("remove_ads_30"); }
    @Exclude public final boolean shownSwipeOnboarding() { return shownSwipeOnboarding; }
}
