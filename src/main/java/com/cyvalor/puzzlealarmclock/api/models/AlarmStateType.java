/*
 * Lists the kinds of state an alarm can be in; AlarmStateModel stores one, parcels it by name and
 * defaults to REGULAR.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import unnamed.SilenceMarker;

public enum AlarmStateType {
    REGULAR,
    SNOOZE,
    CHECK_IF_AWAKE,
    PHONE_CALL,
    @SilenceMarker
    SILENCE;

    private static final EnumEntries<AlarmStateType> $ENTRIES = EnumEntriesKt.enumEntries(values());

}
