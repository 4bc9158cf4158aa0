/*
 * Static helpers used across the app. They build game-list rows from a game result and move a
 * group of records between two slot tables. They read and merge composition locals, emit a text
 * layout node, and pack colors into a long: either 8-bit sRGB channels in the upper 32 bits, or
 * three half-precision components plus a 10-bit alpha and a 6-bit color-space id. They also build
 * alarm and maintenance notifications and resolve cursor columns, futures and text-layout lines.
 * The composable helpers read remembered values from consecutive slots, so their calls must keep
 * the same order on every composition.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.DifficultyModel;
import com.cyvalor.puzzlealarmclock.api.models.GameModel;
import com.cyvalor.puzzlealarmclock.features.alarm.AlarmActivityImpl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public abstract class SharedHelpers {
    public static final LoggingMode logLevel = LoggingMode.QUIET;

    public static final FixedDensity unitSize = new FixedDensity(1.0F, 1.0F);
    public static final Object lock = new Object();

    /**
     * A zero-length array shared by all callers, so none has to allocate its own.
     */
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    public static final PoolMarker sharedPool = new PoolMarker();
    public static final SpareMarker sharedSpare = new SpareMarker();

    /**
     * Compares by identity, not equals, so only that exact marker object counts as a match.
     */
    public static final boolean isSentinel(Object obj) {
        return (obj == ChannelSegmentFinder.closedMarker);
    }

    /**
     * A 4x4 identity check over the first 16 entries: shorter arrays return false instead of
     * throwing, and entries past index 15 are ignored. Comparison is exact, so 0.9999f on the
     * diagonal fails, while -0.0f off the diagonal passes because it equals 0.0f in Java.
     */
    public static final boolean isIdentityMatrix(float[] values) {
        if (values.length < 16) {
            return false;
        }
        return values[0] == 1.0f &&
                values[1] == 0.0f &&
                values[2] == 0.0f &&
                values[3] == 0.0f &&
                values[4] == 0.0f &&
                values[5] == 1.0f &&
                values[6] == 0.0f &&
                values[7] == 0.0f &&
                values[8] == 0.0f &&
                values[9] == 0.0f &&
                values[10] == 1.0f &&
                values[11] == 0.0f &&
                values[12] == 0.0f &&
                values[13] == 0.0f &&
                values[14] == 0.0f &&
                values[15] == 1.0f;
    }

    /**
     * Walks games in order and skips any id in hiddenIds; a null hiddenIds hides nothing.
     * unlockedIds is read only when allUnlocked is false, so it may be null only in that case.
     * Each row key is the game's position in games, not in the output: with games A, B, C and B
     * hidden, the keys are "0" and "2".
     */
    public static ArrayList createGameListItems(Result games, List hiddenIds, List unlockedIds, boolean allUnlocked) {
        ArrayList arrayList = new ArrayList();
        int size = games.size();
        for (int i = 0; i < size; i++) {
            GameModel gameModel = (GameModel) games.get(i);
            if (hiddenIds == null || !hiddenIds.contains(gameModel.getId())) {
                // Locked means not every game is unlocked and this id is missing from unlockedIds.
                boolean locked = !allUnlocked && !unlockedIds.contains(gameModel.getId());
                // Only the "nfc" and "qr" games count as needing a scanner, and the row flag at
                // the end is set only when such a game is also locked.
                boolean requiresScanner = Objects2.equal(gameModel.getId(), "nfc") || Objects2.equal(gameModel.getId(), "qr");
                String valueOf = String.valueOf(i);
                String name = gameModel.getName();
                String id = gameModel.getId();
                int backgroundId = gameModel.getBackgroundId();
                int iconId = gameModel.getIconId();
                // Uses the first difficulty as the default, so a game whose difficulty list is
                // empty makes get(0) throw.
                String id2 = ((DifficultyModel) gameModel.getDifficulties().get(0)).getId();
                List permissions = gameModel.getPermissions();
                if (permissions == null) {
                    // A missing permission list becomes the shared empty list, so rows never carry
                    // null.
                    permissions = EmptyListHolder.EMPTY;
                }
                arrayList.add(new HourMinutePair(0, new GameEditAction(valueOf, R.layout.viewholder_games_list_game, name, id, id2, permissions, iconId, backgroundId, requiresScanner && locked)));
            }
        }
        return arrayList;
    }

    /**
     * Moves the group at index, with all its children and slots, into `to` at its current
     * position. Each group record is 5 ints: word 1 holds flags and the node count, word 2 the
     * parent index, and word 4 the data anchor. Space is reserved in the target, the source gaps
     * are pushed past the group, the records and slots are bulk-copied, and the parent links and
     * anchors are rebased. The group is then removed from the source, and the moved anchors are
     * returned.
     */
    public static List moveGroup(SlotWriter group, int index, SlotWriter to, boolean isSameTable, boolean isInsert, boolean invalidationFinalized) {
        int groupSize = group.groupSize(index);
        int groupEnd = index + groupSize;
        int dataStart = group.dataIndexAt(index);
        int dataEnd = group.dataIndexAt(groupEnd);
        int dataSize = dataEnd - dataStart;
        // Tests flag bits in the root record's info word. The result decides at the end whether
        // the destination parent's contains-mark must be refreshed.
        boolean isNode = index >= 0 && (group.groups[group.groupIndexToAddress(index) * 5 + 1] & 0xc000000) != 0;
        // Space is reserved before copying, so to.currentGroup and to.currentSlot mark the start
        // of an empty region of the right size.
        to.insertGroups(groupSize);
        to.insertSlots(dataSize, to.currentGroup);
        // The gaps are moved past the group's end so its records and slots are contiguous in the
        // source. The single bulk copies below depend on that.
        if (group.groupGapStart < groupEnd) {
            group.moveGroupGapTo(groupEnd);
        }
        if (group.slotsGapStart < dataEnd) {
            group.moveSlotGapTo(dataEnd, groupEnd);
        }
        int[] groups = to.groups;
        int currentGroup = to.currentGroup;
        int[] sourceGroups = group.groups;
        int destAddress = currentGroup * 5;
        // Copies groupSize*5 ints, taken from source positions index*5 up to groupEnd*5, into the
        // destination starting at destAddress.
        ArrayHelpers.copyInto(destAddress, index * 5, groupEnd * 5, sourceGroups, groups);
        Object[] slots = to.slots;
        int currentSlot = to.currentSlot;
        System.arraycopy(group.slots, dataStart, slots, currentSlot, dataSize);
        int parent = to.parent;
        // Only the root's parent is set directly. Children keep their relative structure by
        // shifting their absolute parent index by parentDelta.
        groups[destAddress + 2] = parent;
        // Example: a group moved from index 10 to currentGroup 3 gives a delta of -7, so a child
        // whose parent was 10 now points at 3.
        int parentDelta = currentGroup - index;
        int moveEnd = currentGroup + groupSize;
        // The copied records still hold source data indexes. This delta maps them onto where the
        // slots were actually written.
        int dataIndexDelta = currentSlot - to.dataIndex(groups, currentGroup);
        int slotsGapOwner = to.slotsGapOwner;
        int slotsGapLen = to.slotsGapLen;
        int capacity = slots.length;
        for (int groupIndex = currentGroup; groupIndex < moveEnd; groupIndex++) {
            if (groupIndex != currentGroup) {
                groups[groupIndex * 5 + 2] += parentDelta;
            }
            int newDataIndex = to.dataIndex(groups, groupIndex) + dataIndexDelta;
            int gapStart;
            // Groups after the slot-gap owner are encoded with a gap start of 0, the rest with the
            // current slotsGapStart. The owner is bumped as the loop passes it, so later groups
            // are compared against the updated owner.
            if (slotsGapOwner < groupIndex) {
                gapStart = 0;
            } else {
                gapStart = to.slotsGapStart;
            }
            groups[groupIndex * 5 + 4] = SlotWriter.dataIndexToDataAnchor(newDataIndex, gapStart, slotsGapLen, capacity);
            if (groupIndex == slotsGapOwner) {
                slotsGapOwner++;
            }
        }
        to.slotsGapOwner = slotsGapOwner;
        // Insertion-index searches give the anchor range whose locations fall in [index,
        // groupEnd); equal results mean no anchors lie inside the group.
        int startAnchor = RangeSearchUtils.binarySearchInsertionIndex(group.anchors, index, group.effectiveSize());
        int endAnchor = RangeSearchUtils.binarySearchInsertionIndex(group.anchors, groupEnd, group.effectiveSize());
        List arrayList;
        if (startAnchor < endAnchor) {
            ArrayList sourceAnchors = group.anchors;
            ArrayList movedAnchors = new ArrayList<>(endAnchor - startAnchor);
            arrayList = movedAnchors;
            for (int anchorIndex = startAnchor; anchorIndex < endAnchor; anchorIndex++) {
                LocationInfo locationInfo = (LocationInfo) sourceAnchors.get(anchorIndex);
                // Anchors are shifted by the same delta as the group records, so they keep
                // pointing at the moved groups.
                locationInfo.location += parentDelta;
                movedAnchors.add(locationInfo);
            }
            int insertAt = RangeSearchUtils.binarySearchInsertionIndex(to.anchors, to.currentGroup, to.effectiveSize());
            to.anchors.addAll(insertAt, arrayList);
            // The moved anchors are dropped from the source list, so each anchor belongs to only
            // one table.
            sourceAnchors.subList(startAnchor, endAnchor).clear();
        } else {
            arrayList = EmptyListHolder.EMPTY;
        }
        Collection collection = (Collection) arrayList;
        if (!collection.isEmpty()) {
            HashMap hashMap = group.sourceInfo;
            HashMap hashMap2 = to.sourceInfo;
            if (hashMap != null && hashMap2 != null) {
                int size = collection.size();
                for (int anchorIndex = 0; anchorIndex < size; anchorIndex++) {
                    ConstraintSet information = (ConstraintSet) hashMap.get((LocationInfo) arrayList.get(anchorIndex));
                }
            }
        }
        int previousParent = to.parent;
        to.updateParentState(parent);
        int parentAnchor = group.parentIndex(group.groups, index);
        boolean anchorsRemoved;
        // When invalidationFinalized is false the source is left untouched and nothing is removed.
        if (!invalidationFinalized) {
            anchorsRemoved = false;
        } else if (isSameTable) {
            // Within the same table the writer first enters the parent group, so removeGroup can
            // update the parent's sizes. The two skip/end pairs then close the groups that were
            // opened.
            boolean hasParent = parentAnchor >= 0;
            if (hasParent) {
                group.startGroup();
                group.advanceBy(parentAnchor - group.currentGroup);
                group.startGroup();
            }
            group.advanceBy(index - group.currentGroup);
            anchorsRemoved = group.removeGroup();
            if (hasParent) {
                group.skipToGroupEnd();
                group.endGroup();
                group.skipToGroupEnd();
                group.endGroup();
            }
        } else {
            // For a different table the records and slots are removed directly, with the slot
            // removal attributed to the group before index.
            anchorsRemoved = group.removeGroups(index, groupSize);
            group.removeSlots(dataStart, dataSize, index - 1);
        }
        // Any anchor still found during removal would have been missed by the transfer above, so
        // it is reported as an error.
        if (anchorsRemoved) {
            ComposeRuntimeErrors.reportError("Unexpectedly removed anchors");
        }
        int nodeCount = to.nodeCount;
        int groupInfo = groups[destAddress + 1];
        // Adds 1 when the root's flag bit is set, otherwise the count stored in the low bits of
        // its info word.
        to.nodeCount = nodeCount + ((0x40000000 & groupInfo) != 0 ? 1 : groupInfo & 0x3ffffff);
        // On insert the cursor moves past the moved records and slots, so the next insert lands
        // after them.
        if (isInsert) {
            to.currentGroup = moveEnd;
            to.currentSlot = currentSlot + dataSize;
        }
        if (isNode) {
            to.updateContainsMark(parent);
        }
        return arrayList;
    }

    /**
     * Uses the value provided in locals if present, otherwise the key's default state, and reads
     * it in the context of locals.
     */
    public static final Object readLocal(androidx.compose.runtime.internal.a locals, ValueTransitionHolder key) {
        Object obj = locals.get(key);
        return ((ValueHolder) (obj == null ? key.getState() : obj)).readValue(locals);
    }

    /**
     * Queues effect against the composer's current node, with Unit as the value argument.
     */
    public static final void recordEffect(Composer composer, EventCallback effect) {
        EffectApplier applier = new EffectApplier(effect, 16);
        ((ComposerImpl) composer).apply(Unit.INSTANCE, applier);
    }

    /**
     * Nulls the range [from, to) so the array stops holding references; from >= to does nothing.
     */
    public static final void clearRange(int from, int to, Object[] destination) {
        while (from < to) {
            destination[from] = null;
            from++;
        }
    }

    /**
     * Binary search over the first segments.length directory entries for pos+1. An exact hit
     * returns its index; otherwise the insertion point is returned. Example: directory [3, 7, 10]
     * and pos 3 give key 4. The search lands at low 1, result -2, and ~(-2) is 1, so segment 1 is
     * returned. pos 2 gives key 3, an exact hit at 0.
     */
    public static final int searchIndex(SegmentedByteString byteString, int pos) {
        int[] directory = byteString.directory;
        int key = pos + 1;
        int length = byteString.segments.length;
        int high = length - 1;
        int low = 0;
        int result;
        // binary search over the segment directory
        while (true) {
            if (low > high) {
                result = -low - 1;
                break;
            }
            // This parses as (low + high) >>> 1; the unsigned shift keeps the midpoint correct
            // even if the sum overflows.
            result = low + high >>> 1;
            int value = directory[result];
            if (value < key) {
                low = result + 1;
                continue;
            }
            if (value <= key) {
                break;
            }
            high = result - 1;
        }
        if (result >= 0) {
            return result;
        }
        return ~result;
    }

    /**
     * Outside insertion, equal values are skipped so the node is not updated again. While
     * inserting, the value is always stored and applied.
     */
    public static final void updateValue(Composer composer, Function2 update, Object value) {
        ComposerImpl impl = (ComposerImpl) composer;
        if (!impl.inserting) {
            if (Objects2.equal(impl.rememberedValue(), value)) {
                return;
            }
        }
        impl.updateRememberedValue(value);
        impl.apply(value, update);
    }

    /**
     * Converts to sRGB first, so the upper 32 bits hold the ARGB int in the layout colorFromInt
     * uses.
     */
    public static final int extractHighBits(long color) {
        float[] primaries = ColorSpaceTable.primaries;
        return (int) (ColorOps.convert(color, ColorSpaceTable.srgb) >>> 32);
    }

    /**
     * Only the entries put in the loop are added to the builder's starting value. A provided local
     * is taken when it is forced or not already present in parentScope. Its previous state is
     * passed along so updatedStateOf can reuse it.
     */
    public static final androidx.compose.runtime.internal.a mergeLocals(ProvidedLocal[] values, androidx.compose.runtime.internal.a parentScope, androidx.compose.runtime.internal.a previous) {
        androidx.compose.runtime.internal.a d = androidx.compose.runtime.internal.a.d;
        LocalsMapBuilder builder = new LocalsMapBuilder(d);
        builder.base = d;
        for (ProvidedLocal provided : values) {
            ValueTransitionHolder key = (ValueTransitionHolder) provided.local;
            if (provided.forced || !parentScope.containsKey(key)) {
                builder.put(key, key.updatedStateOf(provided, (ValueHolder) previous.get(key)));
            }
        }
        return builder.build();
    }

    /**
     * Builds animation state with value 0. When bit 2 of flags is set the velocity is 0; otherwise
     * it is width. Both times are Long.MIN_VALUE and running is false.
     */
    public static AnimationStateData createSolidBorder(float width, int flags) {
        float velocity = (flags & 2) != 0 ? 0.0F : width;
        return new AnimationStateData(BrushKind.floatConverter, Float.valueOf(0.0f), new FloatVector(velocity), Long.MIN_VALUE, Long.MIN_VALUE, false);
    }

    /**
     * Each parameter has a 2-bit field in changed. When the field is zero, the parameter is
     * compared with its remembered value and marks the upper bit if it changed or the lower bit if
     * not; for text that is 4 or 2. shouldExecute then decides from these dirty bits whether the
     * body runs or the previous output is reused.
     */
    public static final void BasicText(String text, Modifier modifier, TextStyle2 style, int overflow, boolean softWrap, int maxLines, int minLines, Composer composer, int changed) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-1040751001);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (impl.changedObject(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= impl.changedObject(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= impl.changedObject(style) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= impl.changedInstance(null) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= impl.changedInt(overflow) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= impl.changedBoolean(softWrap) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= impl.changedInt(maxLines) ? 1048576 : 524288;
        }
        int dirtyAll = ((0xc00000 & changed) == 0 ? dirty | (impl.changedInt(minLines) ? 8388608 : 4194304) : dirty) | 0x6000000;
        if ((0x30000000 & changed) == 0) {
            dirtyAll |= ((0x40000000 & changed) == 0 ? impl.changedObject(null) : impl.changedInstance(null)) ? 536870912 : 268435456;
        }
        if (impl.shouldExecute(dirtyAll & 1, (0x12492493 & dirtyAll) != 306783378)) {
            // Both limits must be positive and minLines may not exceed maxLines; for example,
            // minLines 3 with maxLines 2 fails the second check.
            if (!(minLines > 0 && maxLines > 0)) {
                ArgumentChecks.fail("both minLines " + minLines + " and maxLines " + maxLines + " must be greater than zero");
            }
            if (!(minLines <= maxLines)) {
                ArgumentChecks.fail("minLines " + minLines + " must be less than or equal to maxLines " + maxLines);
            }
            // When a selection local is provided, rendering goes through SelectionFallback
            // instead, and this method returns at once.
            if (impl.consume(LocalSelection.KEY) != null) {
                SelectionFallback.run();
                return;
            }
            impl.startReplaceGroup(356914239);
            impl.endGroup(false);
            FontResolver textMeasurer = (FontResolver) impl.consume(Locals.fontResolver);
            // Moves the style bits (0x180 shifted down to 0x70) next to the text bits (0xe), so
            // the prefetch checks can test both in fixed positions.
            int prefetchDirty = dirtyAll >> 3 & 0x70 | dirtyAll & 0xe;
            Executor executor = (Executor) impl.consume(BackgroundMeasure.localExecutor);
            if (executor != null) {
                int length = text.length();
                // text is measured ahead on a background executor only for mid-sized strings
                if (length >= 8 && length < 1000) {
                    // The processor check runs once and is cached in a static field; later calls
                    // reuse the stored answer.
                    if (BackgroundMeasure.multiThreadAllowed == null) {
                        BackgroundMeasure.multiThreadAllowed = Runtime.getRuntime().availableProcessors() >= 4;
                    }
                    Boolean isMultiThreadMeasurementAllowed = BackgroundMeasure.multiThreadAllowed;
                    if (isMultiThreadMeasurementAllowed) {
                        impl.startReplaceGroup(1254274527);
                        LayoutDirectionKind layoutDirection = (LayoutDirectionKind) impl.consume(Locals.layoutDirection);
                        DensityInfo density = (DensityInfo) impl.consume(Locals.density);
                        int styleBits = prefetchDirty & 0x70 ^ 0x30;
                        try {
                            // The remembered task is rebuilt when the style, layout direction,
                            // text, density or text measurer changed.
                            boolean styleChanged = (styleBits > 32 && impl.changedObject(style) || (prefetchDirty & 0x30) == 32) | impl.changedInt(layoutDirection.ordinal());
                            boolean invalid = ((prefetchDirty & 0xe ^ 6) > 4 && impl.changedObject(text) || (prefetchDirty & 6) == 4) | styleChanged | impl.changedObject(density) | impl.changedInstance(textMeasurer);
                            Object prefetchTask = impl.rememberedValue();
                            // The task is kept across recompositions, but it is handed to the
                            // executor on every pass through this branch.
                            if (invalid || prefetchTask == ComposerEmpty.EMPTY) {
                                prefetchTask = new TextPrefetchTask(style, layoutDirection, text, density, textMeasurer);
                                impl.updateRememberedValue(prefetchTask);
                            }
                            executor.execute((Runnable) prefetchTask);
                        } catch (RejectedExecutionException ignored) {
                        }
                    } else {
                        // Every path without prefetching opens the same group key, so the group
                        // structure matches whichever of those branches runs.
                        impl.startReplaceGroup(1250991751);
                    }
                } else {
                    impl.startReplaceGroup(1250991751);
                }
            } else {
                impl.startReplaceGroup(1250991751);
            }
            impl.endGroup(false);
            impl.startReplaceGroup(357875859);
            impl.endGroup(false);
            // The modifier element carries every layout parameter, so a change to any of them
            // reaches the text node.
            Modifier textModifier = modifier.then(new TextModifierElement(text, style, textMeasurer, overflow, softWrap, maxLines, minLines));
            SizeMeasurePolicy sizeMeasurePolicy = SizeMeasurePolicy.INSTANCE;
            int hashCode = Long.hashCode(impl.compoundKeyHash);
            Modifier materialized = BrushKind.materialize(impl, textModifier);
            androidx.compose.runtime.internal.a locals = impl.currentLocals();
            NodeConstructor constructor = ComposeUiNodeOps.constructor;
            // A layout node is created on first insertion and reused afterwards. The measure
            // policy, locals and modifier are pushed only when they differ, and the key hash only
            // on insertion.
            impl.startNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            updateValue(impl, ComposeUiNodeOps.setMeasurePolicy, sizeMeasurePolicy);
            updateValue(impl, ComposeUiNodeOps.setLocals, locals);
            recordEffect(impl, ComposeUiNodeOps.onAttach);
            updateValue(impl, ComposeUiNodeOps.setModifier, materialized);
            recordIfInserting(impl, hashCode, ComposeUiNodeOps.setCompositeKeyHash);
            impl.endGroup(true);
        } else {
            impl.skipToGroupEnd();
        }
        // The restart block captures the original arguments and the changed bits, so recomposition
        // can call this method again on its own.
        RestartScope endRestartGroup = impl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new BasicTextRestart(text, modifier, style, overflow, softWrap, maxLines, minLines, changed);
        }
    }

    /**
     * For sRGB, each component is clamped to [0, 1], scaled to 0..255 with rounding and packed as
     * ARGB into the upper 32 bits; red 0.5 becomes 0.5*255+0.5, which truncates to 128. Other
     * spaces must have 3 components and a known id. Their components are clamped to the space's
     * own range and stored as half-precision floats, with alpha as 10 bits and the id in the low 6
     * bits.
     */
    public static final long colorFromComponents(float red, float green, float blue, float alpha, ColorSpaceInfo colorSpace) {
        boolean srgb = colorSpace.isSrgb();
        float one = 1.0F;
        float clamped = 0.0F;
        if (srgb) {
            if (alpha < 0.0F) {
                alpha = 0.0F;
            }
            int withAlpha = (int) ((alpha > 1.0F ? 1.0F : alpha) * 255.0F + 0.5F) << 24;
            if (red < 0.0F) {
                red = 0.0F;
            }
            int withRed = withAlpha | (int) ((red > 1.0F ? 1.0F : red) * 255.0F + 0.5F) << 16;
            if (green < 0.0F) {
                green = 0.0F;
            }
            int withGreen = withRed | (int) ((green > 1.0F ? 1.0F : green) * 255.0F + 0.5F) << 8;
            if (!(blue < 0.0F)) {
                clamped = blue;
            }
            long value = (long) (withGreen | (int) ((!(clamped > 1.0F) ? clamped : one) * 255.0F + 0.5F)) << 32;
            int marker = ColorOps.marker;
            return value;
        }
        long model = colorSpace.model;
        int rgbModel = ColorModels.RGB_MODEL;
        // The upper 32 bits of model hold the component count, and only 3 is accepted.
        if ((int) (model >> 32) != 3) {
            ColorArgumentChecks.fail("Color only works with ColorSpaces with 3 components");
        }
        int id = colorSpace.id;
        if (id == -1) {
            ColorArgumentChecks.fail("Unknown color space, please use a color space in ColorSpaces");
        }
        int scratch = 0;
        // each component is clamped to the color space range and packed as a half-precision float
        float minRed = colorSpace.minValue(0);
        float maxRed = colorSpace.maxValue(0);
        if (!(red < minRed)) {
            minRed = red;
        }
        // Float-to-half conversion: the exponent is rebiased by 112 (127 - 15). Exponent 255 is
        // infinity or NaN, a rebiased value of 31 or more is the overflow case, and 0 or less
        // produces subnormals, with anything below -10 flushed to zero. Bit 12 rounds the
        // mantissa. Example: 1.0f is 0x3F800000, giving exponent 15 and mantissa 0, so the half is
        // 0x3C00.
        int redBits = Float.floatToRawIntBits(!(minRed > maxRed) ? minRed : maxRed);
        int redSign = redBits >>> 31;
        int redExponent = redBits >>> 23 & 0xff;
        int redMantissa = redBits & 0x7fffff;
        int redHalfMantissa;
        int redHalf;
        if (redExponent == 255) {
            redHalfMantissa = redMantissa != 0 ? 512 : 0;
            redExponent = 31;
            redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
        } else {
            redExponent -= 112;
            if (redExponent >= 31) {
                redHalfMantissa = 0;
                redExponent = 49;
                redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
            } else if (redExponent <= 0) {
                if (redExponent >= -10) {
                    int shifted = (redMantissa | 0x800000) >> 1 - redExponent;
                    redHalfMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                    redExponent = 0;
                } else {
                    redHalfMantissa = 0;
                    redExponent = 0;
                }
                redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
            } else {
                redHalfMantissa = redMantissa >> 13;
                if ((redBits & 0x1000) != 0) {
                    redHalf = (redExponent << 10 | redHalfMantissa) + 1 | redSign << 15;
                } else {
                    redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
                }
            }
        }
        short halfRed = (short) redHalf;
        float minGreen = colorSpace.minValue(1);
        float maxGreen = colorSpace.maxValue(1);
        if (!(green < minGreen)) {
            minGreen = green;
        }
        int greenBits = Float.floatToRawIntBits(!(minGreen > maxGreen) ? minGreen : maxGreen);
        int greenSign = greenBits >>> 31;
        int greenExponent = greenBits >>> 23 & 0xff;
        int greenMantissa = greenBits & 0x7fffff;
        int greenHalfMantissa;
        int greenHalf;
        if (greenExponent == 255) {
            greenHalfMantissa = greenMantissa != 0 ? 512 : 0;
            greenExponent = 31;
            greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
        } else {
            greenExponent -= 112;
            if (greenExponent >= 31) {
                greenHalfMantissa = 0;
                greenExponent = 49;
                greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
            } else if (greenExponent <= 0) {
                if (greenExponent >= -10) {
                    int shifted = (greenMantissa | 0x800000) >> 1 - greenExponent;
                    greenHalfMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                    greenExponent = 0;
                } else {
                    greenHalfMantissa = 0;
                    greenExponent = 0;
                }
                greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
            } else {
                greenHalfMantissa = greenMantissa >> 13;
                if ((greenBits & 0x1000) != 0) {
                    greenHalf = (greenExponent << 10 | greenHalfMantissa) + 1 | greenSign << 15;
                } else {
                    greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
                }
            }
        }
        short halfGreen = (short) greenHalf;
        float minBlue = colorSpace.minValue(2);
        float maxBlue = colorSpace.maxValue(2);
        if (!(blue < minBlue)) {
            minBlue = blue;
        }
        int blueBits = Float.floatToRawIntBits(!(minBlue > maxBlue) ? minBlue : maxBlue);
        int blueSign = blueBits >>> 31;
        int blueExponent = blueBits >>> 23 & 0xff;
        int blueMantissa = 0x7fffff & blueBits;
        int blueHalfMantissa;
        int blueHalf;
        if (blueExponent == 255) {
            if (blueMantissa != 0) {
                scratch = 512;
            }
            blueHalfMantissa = scratch;
            scratch = 31;
            blueHalf = blueHalfMantissa | (blueSign << 15 | scratch << 10);
        } else {
            blueExponent -= 112;
            if (blueExponent >= 31) {
                blueHalfMantissa = 0;
                scratch = 49;
                blueHalf = blueHalfMantissa | (blueSign << 15 | scratch << 10);
            } else if (blueExponent <= 0) {
                if (blueExponent >= -10) {
                    int shifted = (blueMantissa | 0x800000) >> 1 - blueExponent;
                    blueHalfMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                } else {
                    blueHalfMantissa = 0;
                }
                blueHalf = blueHalfMantissa | (blueSign << 15 | scratch << 10);
            } else {
                blueHalfMantissa = blueMantissa >> 13;
                if ((blueBits & 0x1000) != 0) {
                    blueHalf = (blueExponent << 10 | blueHalfMantissa) + 1 | blueSign << 15;
                } else {
                    scratch = blueExponent;
                    blueHalf = blueHalfMantissa | (blueSign << 15 | scratch << 10);
                }
            }
        }
        short halfBlue = (short) blueHalf;
        // clamped is still 0 here unless blue was copied into it, and it now takes alpha only when
        // alpha is not negative. Values above 1 are capped, then scaled to 0..1023.
        if (!(alpha < 0.0F)) {
            clamped = alpha;
        }
        long value = id & 0x3fL | ((halfRed & 0xffffL) << 48 | (halfGreen & 0xffffL) << 32 | (0xffffL & halfBlue) << 16
                | ((int) ((!(clamped > 1.0F) ? clamped : one) * 1023.0F + 0.5F) & 0x3ffL) << 6);
        int marker = ColorOps.marker;
        return value;
    }

    /**
     * The ARGB int goes into the upper 32 bits and the lower 32 bits stay zero; the left shift
     * discards the sign extension from the int-to-long cast.
     */
    public static final long colorFromInt(int argb) {
        int marker = ColorOps.marker;
        return (long) argb << 32;
    }

    /**
     * Only the low 32 bits of value survive the shift.
     */
    public static final long colorFromLong(long value) {
        int marker = ColorOps.marker;
        return value << 32;
    }

    /**
     * Alpha is forced to 0xff and each channel is masked to 8 bits; rgb(255, 128, 0) packs
     * 0xFFFF8000 into the upper half.
     */
    public static long rgb(int red, int green, int blue) {
        return colorFromInt((red & 0xff) << 16 | 0xff000000 | (green & 0xff) << 8 | blue & 0xff);
    }

    public static DetachedJob createJob() {
        return new DetachedJob(null);
    }

    /**
     * Same packing as colorFromComponents, but without range checks. For sRGB, callers must pass
     * components already in [0, 1], because a value such as red 2.0 scales to 510, which does not
     * fit in its 8-bit field. In the other path only alpha is clamped.
     */
    public static final long colorFromComponentsUnchecked(float red, float green, float blue, float alpha, ColorSpaceInfo colorSpace) {
        if (colorSpace.isSrgb()) {
            int marker = ColorOps.marker;
            return (long) ((int) (alpha * 255.0F + 0.5F) << 24 | (int) (red * 255.0F + 0.5F) << 16
                    | (int) (green * 255.0F + 0.5F) << 8 | (int) (255.0F * blue + 0.5F)) << 32;
        }
        // components are packed as half-precision floats without clamping
        int redBits = Float.floatToRawIntBits(red);
        int redSign = redBits >>> 31;
        int redExponent = redBits >>> 23 & 0xff;
        int redMantissa = redBits & 0x7fffff;
        int outExponent = 49;
        int nanMantissa = 512;
        int outMantissa = 0;
        int redHalfMantissa;
        int redHalf;
        if (redExponent == 255) {
            redHalfMantissa = redMantissa != 0 ? 512 : 0;
            redExponent = 31;
            redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
        } else {
            redExponent -= 112;
            if (redExponent >= 31) {
                redExponent = 49;
                redHalfMantissa = 0;
                redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
            } else if (redExponent <= 0) {
                if (redExponent >= -10) {
                    int shifted = (redMantissa | 0x800000) >> 1 - redExponent;
                    redHalfMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                    redExponent = 0;
                } else {
                    redHalfMantissa = 0;
                    redExponent = 0;
                }
                redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
            } else {
                redHalfMantissa = redMantissa >> 13;
                if ((redBits & 0x1000) != 0) {
                    redHalf = (redExponent << 10 | redHalfMantissa) + 1 | redSign << 15;
                } else {
                    redHalf = redHalfMantissa | (redSign << 15 | redExponent << 10);
                }
            }
        }
        short halfRed = (short) redHalf;
        int greenBits = Float.floatToRawIntBits(green);
        int greenSign = greenBits >>> 31;
        int greenExponent = greenBits >>> 23 & 0xff;
        int greenMantissa = greenBits & 0x7fffff;
        int greenHalfMantissa;
        int greenHalf;
        if (greenExponent == 255) {
            greenHalfMantissa = greenMantissa != 0 ? 512 : 0;
            greenExponent = 31;
            greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
        } else {
            greenExponent -= 112;
            if (greenExponent >= 31) {
                greenExponent = 49;
                greenHalfMantissa = 0;
                greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
            } else if (greenExponent <= 0) {
                if (greenExponent >= -10) {
                    int shifted = (greenMantissa | 0x800000) >> 1 - greenExponent;
                    greenHalfMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                    greenExponent = 0;
                } else {
                    greenHalfMantissa = 0;
                    greenExponent = 0;
                }
                greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
            } else {
                greenHalfMantissa = greenMantissa >> 13;
                if ((greenBits & 0x1000) != 0) {
                    greenHalf = (greenExponent << 10 | greenHalfMantissa) + 1 | greenSign << 15;
                } else {
                    greenHalf = greenHalfMantissa | (greenSign << 15 | greenExponent << 10);
                }
            }
        }
        short halfGreen = (short) greenHalf;
        int blueBits = Float.floatToRawIntBits(blue);
        int blueSign = blueBits >>> 31;
        int blueExponent = blueBits >>> 23 & 0xff;
        int blueMantissa = 0x7fffff & blueBits;
        int blueHalf;
        if (blueExponent == 255) {
            outMantissa = blueMantissa == 0 ? 0 : nanMantissa;
            outExponent = 31;
            blueHalf = blueSign << 15 | outExponent << 10 | outMantissa;
        } else {
            blueExponent -= 112;
            if (blueExponent < 31) {
                if (blueExponent <= 0) {
                    if (blueExponent >= -10) {
                        int shifted = (blueMantissa | 0x800000) >> 1 - blueExponent;
                        outExponent = 0;
                        outMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                    } else {
                        outExponent = 0;
                    }
                    blueHalf = blueSign << 15 | outExponent << 10 | outMantissa;
                } else {
                    outMantissa = blueMantissa >> 13;
                    if ((blueBits & 0x1000) != 0) {
                        blueHalf = (blueExponent << 10 | outMantissa) + 1 | blueSign << 15;
                    } else {
                        outExponent = blueExponent;
                        blueHalf = blueSign << 15 | outExponent << 10 | outMantissa;
                    }
                }
            } else {
                blueHalf = blueSign << 15 | outExponent << 10 | outMantissa;
            }
        }
        long value = ((short) blueHalf & 0xffffL) << 16 | ((halfRed & 0xffffL) << 48 | (halfGreen & 0xffffL) << 32)
                | ((int) (Math.max(0.0F, Math.min(alpha, 1.0F)) * 1023.0F + 0.5F) & 0x3ffL) << 6 | colorSpace.id & 0x3fL;
        int marker = ColorOps.marker;
        return value;
    }

    /**
     * Reads length elements starting at offset, so offset + length must not exceed the array
     * length. An element that is the collection itself prints as a placeholder instead of
     * recursing into its own toString.
     */
    public static final String collectionToString(Object[] array, int offset, int length, BaseCollection collection) {
        StringBuilder builder = new StringBuilder(length * 3 + 2);
        builder.append("[");
        for (int index = 0; index < length; index++) {
            if (index > 0) {
                builder.append(", ");
            }
            Object element = array[offset + index];
            if (element == collection) {
                builder.append("(this Collection)");
            } else {
                builder.append(element);
            }
        }
        return builder.append("]").toString();
    }

    public static void addSuppressed(Throwable target, Throwable exception) {
        try {
            // Throwable.addSuppressed throws when a throwable suppresses itself, so that case is
            // skipped.
            if (target != exception) {
                Integer version = JavaVersion.version;
                // A null version or a version of at least 19 uses the direct call. Otherwise the
                // cached reflective method is used when present, and nothing happens when it is
                // absent.
                if (!(version != null && version.intValue() < 19)) {
                    target.addSuppressed(exception);
                    return;
                }
                Method method = SuppressedReflection.addSuppressedMethod;
                if (method != null) {
                    method.invoke(target, exception);
                }
            }
        } catch (Throwable thrown) {
            // Any failure, including one from the reflective invoke, is rethrown without being
            // wrapped in a checked exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The three rememberedValue calls read consecutive slots, so their order must not change
     * between compositions. The state is created once. The update effect is rebuilt when the
     * initial value, target value or spec changes, and the register effect when transition changes.
     */
    public static final TransitionValueState animateValue(RepeatingTransition transition, float initialValue, float targetValue, TransitionSpec spec, Composer composer) {
        Float initial = initialValue;
        Float target = targetValue;
        ComposerImpl impl = (ComposerImpl) composer;
        Object remembered = impl.rememberedValue();
        EmptyMarker empty = ComposerEmpty.EMPTY;
        if (remembered == empty) {
            remembered = new TransitionValueState(transition, initial, target, spec);
            impl.updateRememberedValue(remembered);
        }
        TransitionValueState state = (TransitionValueState) remembered;
        // Uses | rather than || so every changed call runs and consumes its slot, keeping the slot
        // order fixed.
        boolean specChanged = impl.changedObject(initial) | impl.changedObject(target) | impl.changedInstance(spec);
        Object updateEffect = impl.rememberedValue();
        if (specChanged || updateEffect == empty) {
            updateEffect = new UpdateValuesEffect(initial, state, target, spec, 1);
            impl.updateRememberedValue(updateEffect);
        }
        // The update effect runs after each composition that applies, pushing the current values
        // into state.
        Effects.sideEffect((NoArgCallback) updateEffect, impl);
        boolean transitionChanged = impl.changedInstance(transition);
        Object registerEffect = impl.rememberedValue();
        if (transitionChanged || registerEffect == empty) {
            registerEffect = new RegisterStateEffect(7, transition, state);
            impl.updateRememberedValue(registerEffect);
        }
        // Keyed on state, so the register effect is disposed and rerun only when a different state
        // object is supplied.
        Effects.disposableEffect(state, (EventCallback) registerEffect, impl);
        return state;
    }

    /**
     * Passes for any non-null value and fails with the provider message for null.
     */
    public static void checkNotNullProvided(Object value) {
        if (value != null) {
            return;
        }
        NullChecks.fail("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only the value is replaced; velocity, both times and the running flag are carried over into
     * the new state.
     */
    public static AnimationStateData copyWithValue(AnimationStateData state, float value) {
        float velocity = ((FloatVector) state.velocityVector).value;
        long lastFrameTime = state.lastFrameTime;
        long finishedTime = state.finishedTime;
        boolean running = state.running;
        return new AnimationStateData(state.converter, Float.valueOf(value), new FloatVector(velocity), lastFrameTime, finishedTime, running);
    }

    /**
     * A capability the platform rejects with IllegalArgumentException is skipped and logged when
     * the logger level is at or below 5, the value of Log.WARN. Transport types are added without
     * such a guard.
     */
    public static NetworkRequestHolder buildNetworkRequest(int[] capabilities, int[] transports) {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        for (int capability : capabilities) {
            try {
                builder.addCapability(capability);
            } catch (IllegalArgumentException e) {
                WorkLogger logger = WorkLogger.get();
                String tag = NetworkRequestHolder.TAG;
                String logTag = NetworkRequestHolder.TAG;
                String message = "Ignoring adding capability '" + capability + "'";
                if (logger.level <= 5) {
                    Log.w(logTag, message, e);
                }
            }
        }
        for (int transport : transports) {
            builder.addTransportType(transport);
        }
        NetworkRequest request = builder.build();
        return new NetworkRequestHolder(Objects.requireNonNull(request));
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Checks the view itself first, then each ancestor. The first view tagged with a
     * LifecycleHolder wins, and the walk stops with null at a parent that is not a View.
     */
    public static final LifecycleHolder findLifecycleOwner(View view) {
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_lifecycle_owner);
            LifecycleHolder owner;
            if (tag instanceof LifecycleHolder) {
                owner = (LifecycleHolder) tag;
            } else {
                owner = null;
            }
            if (owner != null) {
                return owner;
            }
            ViewParent parent = ViewTreeUtils.parentOf(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return null;
    }

    public static Notification buildAlarmNotification(Context context, String alarmId) {
        // The request code comes from the alarm id's hash, and the id is also set as the action.
        // Two alarms therefore get distinct pending intents even if their hashes collide, because
        // the action takes part in intent matching while extras do not.
        int requestCode = alarmId.hashCode();
        Intent intent = new Intent(context, AlarmActivityImpl.class);
        intent.setAction(alarmId);
        intent.putExtra("extra_alarm_id", alarmId);
        intent.addFlags(1073741824);
        intent.addFlags(8388608);
        intent.addFlags(268435456);
        PendingIntent activity = PendingIntent.getActivity(context, requestCode, intent, 167772160);
        // The builder starts from the shared defaults, with the channel id "alarm".
        NotificationBuilder builder = notificationBuilder(context, "alarm");
        builder.contentTitle = NotificationBuilder.limitCharSequence(context.getString(R.string.notification_alarm_title));
        builder.setFlag(16, false);
        builder.setFlag(2, true);
        builder.priority = 0;
        String body = context.getString(R.string.notification_alarm_body);
        Bundle extras = new Bundle();
        CharSequence actionTitle = NotificationBuilder.limitCharSequence(body);
        ArrayList remoteInputs = new ArrayList<>();
        ArrayList dataOnlyInputs = new ArrayList<>();
        if (!remoteInputs.isEmpty()) {
            RemoteInputItem[] inputs = (RemoteInputItem[]) remoteInputs.toArray(new RemoteInputItem[remoteInputs.size()]);
        }
        // dataOnlyInputs is never filled above, so inputs is null and the action carries no remote
        // inputs.
        RemoteInputItem[] inputs = dataOnlyInputs.isEmpty() ? null : (RemoteInputItem[]) dataOnlyInputs.toArray(new RemoteInputItem[dataOnlyInputs.size()]);
        // The single action opens the same activity as a tap on the notification, using the body
        // text as its title.
        NotificationAction action = new NotificationAction(null, actionTitle, activity, extras, inputs, true, true);
        builder.actions.add(action);
        builder.contentIntent = activity;
        // The same pending intent serves as both the content intent and the full-screen intent.
        builder.fullScreenIntent = activity;
        builder.setFlag(128, true);
        Notification notification = builder.build();
        return notification;
    }

    /**
     * The shared defaults for both notification kinds. Callers may override fields afterwards, as
     * the maintenance builder does with category.
     */
    public static NotificationBuilder notificationBuilder(Context context, String channelId) {
        NotificationBuilder builder = new NotificationBuilder(context, channelId);
        builder.showWhen = false;
        builder.localOnly = true;
        builder.visibility = 1;
        builder.notification.icon = R.drawable.ic_notification;
        builder.color = context.getColor(R.color.colorNotification);
        builder.category = "alarm";
        return builder;
    }

    public static final int getColumnIndexOrThrow(Cursor cursor, String name) {
        // Looks up the plain name first, then the name wrapped in backquotes, for cursors that
        // report their column names quoted.
        int columnIndex = cursor.getColumnIndex(name);
        if (columnIndex < 0) {
            columnIndex = cursor.getColumnIndex("`" + name + "`");
            if (columnIndex < 0) {
                columnIndex = -1;
            }
        }
        if (columnIndex >= 0) {
            return columnIndex;
        }
        String availableColumns;
        // The list of available columns is for the error message only. If reading it throws, the
        // message says "unknown" instead.
        try {
            String[] columnNames = cursor.getColumnNames();
            availableColumns = ArrayHelpers.joinToString(columnNames, null, null, 63);
        } catch (Exception e) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e);
            availableColumns = "unknown";
        }
        Failures.illegalArgument(StringConcat.join4("column '", name, "' does not exist. Available columns: ", availableColumns));
        return 0;
    }

    /**
     * The completer and the future reference each other before attachCompleter runs, so the
     * resolver can complete the future right away. The tag defaults to the resolver's class and is
     * replaced only by a non-null return value. An exception from attachCompleter fails the future
     * instead of propagating.
     */
    public static CompleterFuture getFuture(FutureResolver resolver) {
        Completer completer = new Completer();
        completer.cancellationFuture = new SettableResult();
        CompleterFuture future = new CompleterFuture(completer);
        completer.future = future;
        completer.tag = resolver.getClass();
        try {
            Object tag = resolver.attachCompleter(completer);
            if (tag != null) {
                completer.tag = tag;
                return future;
            }
            return future;
        } catch (Exception e) {
            future.delegate.setException(e);
            return future;
        }
    }

    /**
     * Offsets at or below 0 map to the first line, and offsets at or past the end of the text map
     * to the last line.
     */
    public static final int getLineForOffset(Layout layout, int offset, boolean upstream) {
        if (offset <= 0) {
            return 0;
        }
        if (offset >= layout.getText().length()) {
            return layout.getLineCount() - 1;
        }
        int lineForOffset = layout.getLineForOffset(offset);
        int lineStart = layout.getLineStart(lineForOffset);
        int lineEnd = layout.getLineEnd(lineForOffset);
        // an offset on a line boundary belongs to the previous or next line depending on direction
        if (lineStart == offset || lineEnd == offset) {
            if (lineStart == offset) {
                if (upstream) {
                    lineForOffset--;
                    return lineForOffset;
                }
            } else if (!upstream) {
                lineForOffset++;
                return lineForOffset;
            }
        }
        return lineForOffset;
    }

    /**
     * Any value other than the closed marker is cast to a segment; the marker reports an illegal
     * state instead.
     */
    public static final ChannelSegment asSegment(Object value) {
        if (value != ChannelSegmentFinder.closedMarker) {
            return (ChannelSegment) value;
        }
        Failures.illegalState("Does not contain segment");
        return null;
    }

    public static Notification buildMaintenanceNotification(Service service) {
        NotificationBuilder builder = notificationBuilder(service, "maintenance");
        builder.contentTitle = NotificationBuilder.limitCharSequence(service.getString(R.string.notification_maintenance_title));
        builder.setFlag(16, false);
        builder.setFlag(2, true);
        // Lowest priority, and category "service" replaces the "alarm" category set by
        // notificationBuilder.
        builder.priority = -2;
        builder.category = "service";
        Notification notification = builder.build();
        return notification;
    }

    /**
     * Applies block only while the node is first inserted; on recomposition nothing is recorded.
     */
    public static final void recordIfInserting(Composer composer, Integer value, Function2 block) {
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.inserting) {
            impl.apply(value, block);
        }
    }

    /**
     * Only attached nodes have a coordinator to invalidate; detached ones are skipped.
     */
    public static final void invalidateLayerIfAttached(NodeHolder holder) {
        if (((BaseNode) holder).node.attached) {
            NodeUtils.requireCoordinator(holder, 1).invalidateLayer();
        }
    }

    /**
     * Posts through a Handler on the main looper, so the task runs on the main thread whichever
     * thread calls this method.
     */
    public void postUpdate(final int value) {
        UpdateTask task = new UpdateTask(value, 1, this);
        new Handler(Looper.getMainLooper()).post(task);
    }

    public abstract void onStateChanged(int state);

    public abstract void onTypefaceChanged(Typeface typeface);

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
