package com.cyvalor.puzzlealarmclock.api.models;

import unnamed.DensityUnits;
import unnamed.EnumEntryList;
import unnamed.SilenceMarker;

/**
 * Constants are parcelled by name, so renaming one stops parcels written before the rename from
 * being read back.
 */
public enum AlarmStateType {
    REGULAR,
    SNOOZE,
    CHECK_IF_AWAKE,
    PHONE_CALL,
    @SilenceMarker
    SILENCE;

    private static final EnumEntryList $ENTRIES = DensityUnits.enumEntries(values());

}
