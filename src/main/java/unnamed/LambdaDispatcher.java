/*
 * Packs many unrelated one-argument functions into one Function1 class, and invoke picks the body
 * by id. The cases range from reading the alarms table and extracting model ids, through restoring
 * saved entries from lists, to building animation settings and calling registered callbacks.
 * Several ids only check or ignore their argument and return Unit.
 */
package unnamed;

import android.content.Context;

import androidx.datastore.core.CorruptionException;

import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class LambdaDispatcher implements Function1 {
    /**
     * Fixed at construction. Ids with no case of their own fall to the default, which builds a
     * FloatPair from a two-element list.
     */
    public final int id;

    public LambdaDispatcher(int id, ScopeToken token) {
        this.id = 13;
    }

    public LambdaDispatcher(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                SqlStatement statement = ((Database) obj).prepare("SELECT * FROM alarms");
                ArrayList arrayList;
                try {
                    int idColumn = ColumnLookup.indexOf(statement, "ID");
                    int dataColumn = ColumnLookup.indexOf(statement, "DATA");
                    arrayList = new ArrayList();

                    // Each step yields one row; the positions of the ID and DATA columns are
                    // looked up once, before the loop.
                    while (statement.step()) {
                        arrayList.add(new AlarmRow(statement.getText(idColumn), statement.getText(dataColumn)));
                    }
                } finally {
                    // The statement is closed even if a step or a read throws; an empty table
                    // returns an empty list.
                    statement.close();
                }
                return arrayList;
            case 1:
                AlarmGameModel alarmGameModel = (AlarmGameModel) obj;
                // Rejects a null model with a NullPointerException before its id is read.
                alarmGameModel.getClass();
                return alarmGameModel.id();
            case 2:
                AlarmPowerUpModel alarmPowerUpModel = (AlarmPowerUpModel) obj;
                alarmPowerUpModel.getClass();
                return alarmPowerUpModel.id();
            case 3:
                // Ids 3, 5, 13, 14 and 19 do nothing beyond casts and null checks, and return
                // Unit.
                return Unit.INSTANCE;
            case 4:
                androidx.compose.runtime.internal.a localScope = (androidx.compose.runtime.internal.a) obj;
                Object feature;
                // The android.software.leanback system feature marks a TV device, which selects
                // TvFeature over NonTvFeature.
                if (((Context) IntentFactory.readLocal(localScope, AndroidLocals.CONTEXT)).getPackageManager().hasSystemFeature("android.software.leanback")) {
                    feature = TvFeature.DEFAULT;
                }
                else {
                    Platforms.INSTANCE.getClass();
                    feature = NonTvFeature.DEFAULT;
                }
                return feature;
            case 5:
                Subscriber subscriber = (Subscriber) obj;
                return Unit.INSTANCE;
            case 6:
                ((Placeholder) obj).getClass();
                throw new ClassCastException();

            case 7:
                ((Placeholder) obj).getClass();
                throw new ClassCastException();

            case 8:
                ContinuationResult v = (ContinuationResult) obj;
                // Returns the value only when it is a kotlinx.coroutines.a instance; otherwise
                // returns null.
                return v instanceof kotlinx.coroutines.a ? (kotlinx.coroutines.a) v : null;
            case 9:
                Subscriber subscriber2 = (Subscriber) obj;
                Subscriptions.configure(subscriber2);
                return Unit.INSTANCE;
            case 10:
                return FirebaseSessionsComponent.MainModule.Companion.c((CorruptionException) obj);
            case 11:
                // Every callback runs, in list order, while Listeners.LOCK is held; the list size
                // is read once, before the loop.
                synchronized (Listeners.LOCK) {
                    Object callbacks = Listeners.callbacks;
                    int size = ((Collection) callbacks).size();
                    for (int i = 0; i < size; i++) {
                        ((Function1) ((List) callbacks).get(i)).invoke(obj);
                    }
                }
                return Unit.INSTANCE;
            case 12:
                List list = (List) obj;
                // Expects at least two numbers, so [3, 7] becomes GameSession(3, 7); a shorter
                // list throws IndexOutOfBoundsException.
                return new GameSession(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
            case 13:
                ScopeHolder scopeHolder = (ScopeHolder) obj;
                return Unit.INSTANCE;
            case 14:
                ((Long) obj).getClass();
                return Unit.INSTANCE;
            case 15:
                Range range = (Range) obj;
                // Prints a half-open range, so start 2 and end 5 give [2, 5).
                return "[" + range.start + ", " + range.end + ')';
            case 16:
                KeyedOwner owner = (KeyedOwner) obj;
                // The state is keyed by the owner's runtime class together with the owner's own
                // key.
                TypeRef typeRef = ClassRefs.of(owner.getClass());
                Object key = owner.getKey();
                return new VolumeState(typeRef, key);
            case 17:
                Scope scope = (Scope) obj;
                // Cases 17 and 18 build identical enter and exit specs from animationSpec(700, 6,
                // null).
                EnterSpec enter = Transitions.enter(IntentFactory.animationSpec(700, 6, null));
                ExitSpec exit = Transitions.exit(IntentFactory.animationSpec(700, 6, null));
                return new FlowPair(enter, exit);
            case 18:
                Scope scope2 = (Scope) obj;
                EnterSpec enter2 = Transitions.enter(IntentFactory.animationSpec(700, 6, null));
                ExitSpec exit2 = Transitions.exit(IntentFactory.animationSpec(700, 6, null));
                return new FlowPair(enter2, exit2);
            case 19:
                return Unit.INSTANCE;
            case 20:
                Function0 function0 = ((Holder) obj).callback;
                if (function0 != null) {
                    // The holder's callback runs only when one is set; a null callback is skipped.
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 21:
                androidx.compose.runtime.internal.a aVar2 = (androidx.compose.runtime.internal.a) obj;
                int level = PlatformInfo.code;
                Context context = (Context) IntentFactory.readLocal(aVar2, AndroidLocals.CONTEXT);
                DensityInfo density = (DensityInfo) IntentFactory.readLocal(aVar2, CoreLocals.DENSITY);
                EffectConfig config = (EffectConfig) IntentFactory.readLocal(aVar2, EffectLocals.CONFIG);
                // Without an EffectConfig in the local scope no Builder is made, and null is
                // returned.
                if (config != null) {
                    return new Builder(context, density, config.value, config.spec);
                }
                return null;
            case 22:
                Timeline timeline = (Timeline) obj;

                // Keyframes rise through 90, 180, 270 and 360 across a 6000 ms timeline, and each
                // 300 ms ramp is followed by a 1200 ms hold. For example, the value stays at 90
                // from 300 to 1500, then reaches 180 at 1800. Easing is set only on the 300 ms
                // keyframe.
                timeline.durationMillis = 6000;
                timeline.at(300, Float.valueOf(90.0f)).easing = Easings.DEFAULT;
                timeline.at(1500, Float.valueOf(90.0f));
                timeline.at(1800, Float.valueOf(180.0f));
                timeline.at(3000, Float.valueOf(180.0f));
                timeline.at(3300, Float.valueOf(270.0f));
                timeline.at(4500, Float.valueOf(270.0f));
                timeline.at(4800, Float.valueOf(360.0f));
                timeline.at(6000, Float.valueOf(360.0f));
                return Unit.INSTANCE;
            case 23:
                Subscriber seriesTemplate = (Subscriber) obj;
                Tag tag = Tag.PRIMARY;
                Item[] dataArr = Subscriptions.PROPERTIES;
                Key tagKey = Keys.TAG;
                Item property = Subscriptions.PROPERTIES[1];
                // Only the tag key is set, to Tag.PRIMARY; the property lookups above are not
                // used.
                seriesTemplate.set(tagKey, tag);
                return Unit.INSTANCE;
            case 24:
                return new ReadOnlyMap((Map) obj);
            case 25:
                List entries = (List) obj;
                Function1 restoreEntry = (Function1) Savers.ENTRY.restore;
                Object obj3 = entries.get(0);
                // Each of the four slots restores to null when it holds null or Boolean.FALSE, and
                // otherwise goes through Savers.ENTRY.restore. For example, [FALSE, e, null,
                // FALSE] gives an EntryGroup in which only the second entry is set.
                Entry entry = KotlinIntrinsics.areEqual(obj3, Boolean.FALSE) || obj3 == null ? null : (Entry) restoreEntry.invoke(obj3);
                Object obj5 = entries.get(1);
                Entry entry2 = KotlinIntrinsics.areEqual(obj5, Boolean.FALSE) || obj5 == null ? null : (Entry) restoreEntry.invoke(obj5);
                Object obj6 = entries.get(2);
                Entry entry3 = KotlinIntrinsics.areEqual(obj6, Boolean.FALSE) || obj6 == null ? null : (Entry) restoreEntry.invoke(obj6);
                Object obj7 = entries.get(3);
                Entry entry4 = KotlinIntrinsics.areEqual(obj7, Boolean.FALSE) || obj7 == null ? null : (Entry) restoreEntry.invoke(obj7);

                return new EntryGroup(entry, entry2, entry3, entry4);
            case 26:
                List sessionValues = (List) obj;
                Object obj8 = sessionValues.get(1);
                SessionKey sessionKey = Savers.SESSION;
                // Index 1 is restored the same way, with null or Boolean.FALSE giving a null list,
                // while index 0 must be a non-null String.
                List list3 = KotlinIntrinsics.areEqual(obj8, Boolean.FALSE) || obj8 == null ? null : (List) ((Function1) sessionKey.restore).invoke(obj8);
                String str = (String) sessionValues.get(0);
                str.getClass();
                return new SessionEntry(list3, str);
            case 27:
                return new IntWrapper((Integer) obj);
            default:
                List values = (List) obj;
                // Reads the first two numbers as floats, so [1, 2.5] gives FloatPair(1.0, 2.5).
                return new FloatPair(((Number) values.get(0)).floatValue(), ((Number) values.get(1)).floatValue());
        }
    }
}
