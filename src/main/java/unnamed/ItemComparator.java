/*
 * A single Comparator whose ordering rule is picked by the kind given to the constructor. Each
 * case casts both arguments to its own expected type, so using a comparator of one kind on another
 * kind's data throws ClassCastException. Cases 2, 3 and 15 hand the comparison to Crashlytics
 * internals. Most ActionItem cases finish by comparing nullable sort keys through
 * CollectionHelpers.compareNullable. Any kind not listed, including every value above 16, takes
 * that same sort-key comparison.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

public final class ItemComparator implements Comparator {
    /**
     * The constructor does not check this value. It only selects a case in compare.
     */
    public final int kind;

    public ItemComparator(int i) {
        this.kind = i;
    }

    @Override public final int compare(Object obj, Object obj2) {
        int k;
        switch (this.kind) {
            case 0:
                RankedEntry rankedEntry = (RankedEntry) obj;
                RankedEntry rankedEntry2 = (RankedEntry) obj2;
                // The arguments are swapped here, unlike the index comparison in case 1, so the
                // order by rank is reversed: a rank of 5 is passed as the second value when
                // compared with a rank of 2.
                return Objects2.compare(rankedEntry2.rank, rankedEntry.rank);
            case 1:
                IndexedEntry indexedEntry = (IndexedEntry) obj;
                IndexedEntry indexedEntry2 = (IndexedEntry) obj2;
                return Objects2.compare(indexedEntry.index, indexedEntry2.index);
            case 2:
                // Cases 2 and 3 order File objects with two different static comparisons from
                // CrashlyticsReportPersistence.
                return CrashlyticsReportPersistence.d((File) obj, (File) obj2);
            case 3:
                return CrashlyticsReportPersistence.c((File) obj, (File) obj2);
            case 4:
                ActionItem actionItem = (ActionItem) obj;
                ActionItem actionItem2 = (ActionItem) obj2;
                // A null item contributes a null sort key, and compareNullable decides where nulls
                // go.
                return CollectionHelpers.compareNullable(actionItem != null ? actionItem.getSortKey() : null, actionItem2 != null ? actionItem2.getSortKey() : null);
            case 5:
                byte[] bytes = (byte[]) obj;
                byte[] bytes2 = (byte[]) obj2;
                // Arrays of different length are ordered by length alone.
                if (bytes.length != bytes2.length) {
                    // For example, lengths 3 and 5 give -2, so the shorter array always sorts
                    // first. Both lengths are non-negative, so this subtraction stays within int
                    // range.
                    return bytes.length - bytes2.length;
                }
                for (int i = 0; i < bytes.length; i++) {
                    if (bytes[i] != bytes2[i]) {
                        // Java bytes are signed. A byte of -128 minus a byte of 1 gives -129, so
                        // bytes with the high bit set sort before small positive ones.
                        return bytes[i] - bytes2[i];
                    }
                }
                return 0;
            case 6:
                ActionItem actionItem3 = (ActionItem) obj;
                ActionItem actionItem4 = (ActionItem) obj2;
                return CollectionHelpers.compareNullable(actionItem3 != null ? actionItem3.getSortKey() : null, actionItem4 != null ? actionItem4.getSortKey() : null);
            case 7:
                ActionItem actionItem5 = (ActionItem) obj;
                ActionItem actionItem6 = (ActionItem) obj2;
                return CollectionHelpers.compareNullable(actionItem5 != null ? actionItem5.getSortKey() : null, actionItem6 != null ? actionItem6.getSortKey() : null);
            case 8:
                BooleanPair booleanPair = (BooleanPair) obj;
                BooleanPair booleanPair2 = (BooleanPair) obj2;
                // Each pair is reduced to second minus first, and the two differences are
                // subtracted. For example, (2, 7) gives 5 and (1, 3) gives 2, so the result is 3
                // and the wider pair sorts later.
                return (((Number) booleanPair.second).intValue() - ((Number) booleanPair.first).intValue()) - (((Number) booleanPair2.second).intValue() - ((Number) booleanPair2.first).intValue());
            case 9:
                TreeNode treeNode = (TreeNode) obj;
                TreeNode treeNode2 = (TreeNode) obj2;
                float f = treeNode.layoutDelegate.measureDelegate.zIndex;
                float f2 = treeNode2.layoutDelegate.measureDelegate.zIndex;
                // Nodes are ordered by zIndex through Float.compare. Only when the two zIndex
                // values are equal does the place order decide.
                return f == f2 ? Objects2.compare(treeNode.getPlaceOrder(), treeNode2.getPlaceOrder()) : Float.compare(f, f2);
            case 10:
                // Ascending by the order field of each OrderedEntry.
                return Objects2.compare(((OrderedEntry) obj).order, ((OrderedEntry) obj2).order);
            case 11:
                ActionItem actionItem7 = (ActionItem) obj;
                ActionItem actionItem8 = (ActionItem) obj2;
                // A custom order of -1 falls back to the default order.
                if (actionItem7 instanceof TipItem) {
                    if (actionItem8 instanceof TipItem) {
                        TipItem tipItem = (TipItem) actionItem7;
                        TipItem tipItem2 = (TipItem) actionItem8;
                        int primary = tipItem.customPrimaryOrder;
                        if (primary == -1) {
                            primary = tipItem.primaryOrder;
                        }
                        int otherPrimary = tipItem2.customPrimaryOrder;
                        if (otherPrimary == -1) {
                            otherPrimary = tipItem2.primaryOrder;
                        }
                        // Keys are compared as primary, then secondary, then key. For example, a
                        // custom primary of -1 with a primaryOrder of 3, against a custom primary
                        // of 2, compares 3 with 2 and returns 1.
                        int primaryCmp = primary < otherPrimary ? -1 : primary == otherPrimary ? 0 : 1;
                        if (primaryCmp != 0) {
                            return primaryCmp;
                        }
                        int secondary = tipItem.customSecondaryOrder;
                        if (secondary == -1) {
                            secondary = tipItem.secondaryOrder;
                        }
                        int otherSecondary = tipItem2.customSecondaryOrder;
                        if (otherSecondary == -1) {
                            otherSecondary = tipItem2.secondaryOrder;
                        }
                        int secondaryCmp = secondary < otherSecondary ? -1 : secondary == otherSecondary ? 0 : 1;
                        return secondaryCmp != 0 ? secondaryCmp : tipItem.key.compareTo(tipItem2.key);
                    } else if (actionItem8 instanceof AdItem) {
                        TipItem tipItem3 = (TipItem) actionItem7;
                        AdItem adItem = (AdItem) actionItem8;
                        int primary = tipItem3.customPrimaryOrder;
                        if (primary == -1) {
                            primary = tipItem3.primaryOrder;
                        }
                        int otherPrimary = adItem.primaryOrder;
                        int primaryCmp = primary < otherPrimary ? -1 : primary == otherPrimary ? 0 : 1;
                        if (primaryCmp != 0) {
                            return primaryCmp;
                        }
                        int secondary = tipItem3.customSecondaryOrder;
                        if (secondary == -1) {
                            secondary = tipItem3.secondaryOrder;
                        }
                        int otherSecondary = adItem.secondaryOrder;
                        int secondaryCmp = secondary < otherSecondary ? -1 : secondary == otherSecondary ? 0 : 1;
                        return secondaryCmp != 0 ? secondaryCmp : tipItem3.key.compareTo(adItem.key);
                    }
                } else if ((actionItem7 instanceof AdItem) && (actionItem8 instanceof TipItem)) {
                    AdItem adItem2 = (AdItem) actionItem7;
                    TipItem tipItem4 = (TipItem) actionItem8;
                    int primary = adItem2.primaryOrder;
                    int otherPrimary = tipItem4.customPrimaryOrder;
                    if (otherPrimary == -1) {
                        otherPrimary = tipItem4.primaryOrder;
                    }
                    int primaryCmp = primary < otherPrimary ? -1 : primary == otherPrimary ? 0 : 1;
                    if (primaryCmp != 0) {
                        return primaryCmp;
                    }
                    int secondary = adItem2.secondaryOrder;
                    int otherSecondary = tipItem4.customSecondaryOrder;
                    if (otherSecondary == -1) {
                        otherSecondary = tipItem4.secondaryOrder;
                    }
                    int secondaryCmp = secondary < otherSecondary ? -1 : secondary == otherSecondary ? 0 : 1;
                    return secondaryCmp != 0 ? secondaryCmp : adItem2.key.compareTo(tipItem4.key);
                }
                // Reached for two AdItems, for a TipItem paired with a type that is neither
                // TipItem nor AdItem, and for any other pair of types.
                return CollectionHelpers.compareNullable(actionItem7 != null ? actionItem7.getSortKey() : null, actionItem8 != null ? actionItem8.getSortKey() : null);
            case 12:
                ActionItem actionItem9 = (ActionItem) obj;
                ActionItem actionItem10 = (ActionItem) obj2;
                // The group key is used only when both items are GroupedItem, and the category key
                // only when both are CategorizedItem. Each step falls through on a tie, ending at
                // the sort key.
                if (actionItem9 instanceof GroupedItem) {
                    if (actionItem10 instanceof GroupedItem) {
                        k = ((GroupedItem) actionItem9).groupKey.compareTo(((GroupedItem) actionItem10).groupKey);
                        if (k != 0) {
                            return k;
                        }
                    }
                }
                if (actionItem9 instanceof CategorizedItem) {
                    if (actionItem10 instanceof CategorizedItem) {
                        k = ((CategorizedItem) actionItem9).categoryKey.compareTo(((CategorizedItem) actionItem10).categoryKey);
                        if (k != 0) {
                            return k;
                        }
                    }
                }
                return CollectionHelpers.compareNullable(actionItem9 != null ? actionItem9.getSortKey() : null, actionItem10 != null ? actionItem10.getSortKey() : null);
            case 13:
                ActionItem actionItem11 = (ActionItem) obj;
                ActionItem actionItem12 = (ActionItem) obj2;
                if ((actionItem11 instanceof ToggleItem) && (actionItem12 instanceof ToggleItem)) {
                    ToggleItem toggleItem = (ToggleItem) actionItem11;
                    ToggleItem toggleItem2 = (ToggleItem) actionItem12;
                    Boolean bool = toggleItem.overrideEnabled;
                    boolean booleanValue = bool != null ? bool.booleanValue() : toggleItem.enabled;
                    Boolean bool2 = toggleItem2.overrideEnabled;
                    // The effective state is the override when it is set, otherwise enabled.
                    // Comparing the second against the first puts enabled toggles before disabled
                    // ones, and a tie falls through to the sort key.
                    int compare = Boolean.compare(bool2 != null ? bool2.booleanValue() : toggleItem2.enabled, booleanValue);
                    if (compare != 0) {
                        return compare;
                    }
                }
                if ((actionItem11 instanceof SwitchItem) && (actionItem12 instanceof ToggleItem)) {
                    SwitchItem switchItem = (SwitchItem) actionItem11;
                    ToggleItem toggleItem3 = (ToggleItem) actionItem12;
                    Boolean bool3 = toggleItem3.overrideEnabled;
                    boolean booleanValue2 = bool3 != null ? bool3.booleanValue() : toggleItem3.enabled;
                    boolean z = switchItem.checked;
                    // A mixed switch and toggle pair never returns 0. Here the switch sorts first
                    // unless it is checked and the toggle is enabled.
                    return (!z || (z && !booleanValue2)) ? -1 : 1;
                }
                if ((actionItem11 instanceof ToggleItem) && (actionItem12 instanceof SwitchItem)) {
                    ToggleItem toggleItem4 = (ToggleItem) actionItem11;
                    SwitchItem switchItem2 = (SwitchItem) actionItem12;
                    Boolean bool4 = toggleItem4.overrideEnabled;
                    boolean booleanValue3 = bool4 != null ? bool4.booleanValue() : toggleItem4.enabled;
                    boolean z2 = switchItem2.checked;
                    // Returns -1 only when the switch is checked and the toggle is enabled. In
                    // every other case the toggle sorts after the switch.
                    return (z2 && (booleanValue3 || !z2)) ? -1 : 1;
                } else if ((actionItem11 instanceof SwitchItem) && (actionItem12 instanceof SwitchItem)) {
                    SwitchItem switchItem3 = (SwitchItem) actionItem11;
                    SwitchItem switchItem4 = (SwitchItem) actionItem12;
                    // Two switches compare as first against second, which puts unchecked switches
                    // first and then orders ties by sort key.
                    int compare2 = Boolean.compare(switchItem3.checked, switchItem4.checked);
                    return compare2 != 0 ? compare2 : CollectionHelpers.compareNullable(actionItem11 != null ? actionItem11.getSortKey() : null, actionItem12 != null ? actionItem12.getSortKey() : null);
                } else {
                    return CollectionHelpers.compareNullable(actionItem11 != null ? actionItem11.getSortKey() : null, actionItem12 != null ? actionItem12.getSortKey() : null);
                }
            case 14:
                ActionItem actionItem13 = (ActionItem) obj;
                ActionItem actionItem14 = (ActionItem) obj2;
                // Both items are required to be non-null and PinnableItem. Comparing the second
                // item's pinned flag against the first's puts pinned items first, and ties are
                // ordered by ascending key.
                actionItem14.getClass();
                PinnableItem pinnableItem = (PinnableItem) actionItem14;
                boolean z3 = pinnableItem.pinned;
                actionItem13.getClass();
                PinnableItem pinnableItem2 = (PinnableItem) actionItem13;
                int compare3 = Boolean.compare(z3, pinnableItem2.pinned);
                return compare3 == 0 ? pinnableItem2.key.compareTo(pinnableItem.key) : compare3;
            case 15:
                // Orders Crashlytics custom attributes with the coordinator's own comparison.
                return SessionReportingCoordinator.c((CrashlyticsReport.CustomAttribute) obj, (CrashlyticsReport.CustomAttribute) obj2);
            case 16:
                ActionItem actionItem15 = (ActionItem) obj;
                ActionItem actionItem16 = (ActionItem) obj2;
                // Case 16 and the default branch use the same nullable sort-key comparison as
                // cases 4, 6 and 7.
                return CollectionHelpers.compareNullable(actionItem15 != null ? actionItem15.getSortKey() : null, actionItem16 != null ? actionItem16.getSortKey() : null);
            default:
                ActionItem actionItem17 = (ActionItem) obj;
                ActionItem actionItem18 = (ActionItem) obj2;
                return CollectionHelpers.compareNullable(actionItem17 != null ? actionItem17.getSortKey() : null, actionItem18 != null ? actionItem18.getSortKey() : null);
        }
    }
}
