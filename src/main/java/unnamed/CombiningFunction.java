/*
 * Puts many unrelated two-argument operations into one Function2, picked by the kind fixed at
 * construction. They include boolean combinations of ad and sale conditions, coroutine context
 * folds, skip checks for composable groups, a transition builder, and savers that turn text style
 * values and saveable state into lists or maps. Each case casts both arguments to the types it
 * expects, so the wrong pairing fails with ClassCastException. Any kind outside 0 to 28, negative
 * values included, runs the text shadow saver in the default branch.
 */
package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.tips.AdmobTipModel;
import com.cyvalor.puzzlealarmclock.api.models.tips.SaleTipModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A two-argument function whose behaviour is chosen by its kind.
 */
public final class CombiningFunction implements Function2 {
    /**
     * Selects the branch that invoke runs. It is final, so one instance always does the same
     * operation.
     */
    public final int kind;

    /**
     * Constructor for the two-argument function.
     *
     * @param kind Which behaviour to apply.
     */
    public CombiningFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object source, Object target) {
        switch(this.kind) {
            case 0:
                return AdmobTipModel.neitherAdsConditionMet((Boolean)source, (Boolean)target);
            case 1:
                return AdmobTipModel.combineAdsConditions((Boolean)source, (Boolean)target);
            case 2: {
                String text = (String)source;
                CoroutineContextElement element = (CoroutineContextElement)target;
                text.getClass();
                element.getClass();

                // This is a fold step that joins elements. An empty accumulator yields the
                // element's text alone, so folding A and then B gives "A, B".
                return (text.length() == 0) ? element.toString() : text + ", " + element;
            }
            case 3: {
                Composer composer = (Composer)source;
                int changed = (Integer)target;
                // Two low bits equal to 2 make shouldExecute false. For example, changed 6 (binary
                // 110) gives false and changed 7 gives true. Bit 0 is passed on as flags.
                boolean shouldExecute = (changed & 3) != 2;
                int flags = changed & 1;
                Composer2 composerImpl = (Composer2)composer;
                // When the composer declines to run the group, skipToGroupEnd moves past the
                // group's contents, so the composer's position stays on the group boundary.
                if (!composerImpl.shouldExecute(flags, shouldExecute)) {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer)source;
                int changed = (Integer)target;
                // Same skip check as kind 3.
                boolean shouldExecute = (changed & 3) != 2;
                int flags = changed & 1;
                Composer2 composerImpl = (Composer2)composer;
                if (!composerImpl.shouldExecute(flags, shouldExecute)) {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer)source;
                int changed = (Integer)target;
                // Same skip check as kind 3.
                boolean shouldExecute = (changed & 3) != 2;
                int flags = changed & 1;
                Composer2 composerImpl = (Composer2)composer;
                if (!composerImpl.shouldExecute(flags, shouldExecute)) {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer)source;
                int changed = (Integer)target;
                // Same skip check as kind 3.
                boolean shouldExecute = (changed & 3) != 2;
                int flags = changed & 1;
                Composer2 composerImpl = (Composer2)composer;
                if (!composerImpl.shouldExecute(flags, shouldExecute)) {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer)source;
                int changed = (Integer)target;
                // Same skip check as kind 3.
                boolean shouldExecute = (changed & 3) != 2;
                int flags = changed & 1;
                Composer2 composerImpl = (Composer2)composer;
                if (!composerImpl.shouldExecute(flags, shouldExecute)) {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                CoroutineContextChain context = (CoroutineContextChain)source;
                CoroutineContextElement element = (CoroutineContextElement)target;
                // If the rest of the context turns out empty, the element alone is the result.
                CoroutineContextChain result = element;
                context.getClass();
                result.getClass();
                // An element with the same key that is already in the context is dropped, so the
                // new element replaces it.
                CoroutineContextChain removed = context.minusKey(element.getKey());
                DispatcherProvider empty = DispatcherProvider.EMPTY;

                // Keep the interceptor as the outermost element of the combined context
                if (removed != empty) {
                    EdgeTreatment2 interceptorKey = EdgeTreatment2.INTERCEPTOR_KEY;
                    kotlinx.coroutines.a interceptor = (kotlinx.coroutines.a)removed.get(interceptorKey);
                    // With no interceptor present, the element is paired with the remaining
                    // context.
                    if (interceptor == null) {
                        result = new CombinedContextChain(element, removed);
                    } else {
                        CoroutineContextChain rest = removed.minusKey(interceptorKey);
                        // When only the interceptor is left, the result is the interceptor wrapped
                        // around the element.
                        if (rest == empty) {
                            result = new CombinedContextChain(interceptor, result);
                        } else {
                            // Otherwise the element joins the rest first, and the interceptor
                            // wraps both.
                            CombinedContextChain combined = new CombinedContextChain(element, rest);
                            result = new CombinedContextChain(interceptor, combined);
                        }
                    }
                }

                return result;
            }
            case 9: {
                boolean found = (Boolean)source;
                CoroutineContextElement element = (CoroutineContextElement)target;

                // Fold step: once any copyable element has been seen, the result stays true.
                return found || (element instanceof CopyableContextElement);
            }
            case 10: {
                CoroutineContextChain context2 = (CoroutineContextChain)source;
                CoroutineContextElement key2 = (CoroutineContextElement)target;

                // Copyable elements are added as their copyForChild result, not as themselves.
                return (key2 instanceof CopyableContextElement)
                       ? context2.plus(((CopyableContextElement)key2).copyForChild())
                       : context2.plus(key2);
            }
            case 11: {
                SaveScope scope = (SaveScope)source;
                Integer[] position = new Integer[2];
                ScrollPositionState state = (ScrollPositionState)target;
                // Saved as the two-item list [index, offset], in that order.
                position[0] = ((IntStateHolder)state.position.index).getIntValue();
                position[1] = ((IntStateHolder)state.position.offset).getIntValue();

                return Preconditions.asList(position);
            }
            case 12: {
                SaveScope scope = (SaveScope)source;
                Map saved = ((StateRegistry)target).performSave();

                // An empty map becomes null, so a registry with no state saves nothing.
                return saved.isEmpty() ? null : saved;
            }
            case 13: {
                boolean left = (Boolean)source;
                boolean right = (Boolean)target;

                return left && right;
            }
            case 14: {
                Boolean enabled = (Boolean)source;
                String name = (String)target;
                enabled.getClass();
                // Unboxing follows the getClass null check, so a null flag fails there first.
                boolean value = enabled;

                // A null name selects the shared empty state; any other name is wrapped in a
                // NamedPowerUpState.
                AlarmPowerUpState state = name != null ? new NamedPowerUpState(name) : EmptyPowerUpState.INSTANCE;
                return new PowerUpStatus(value, state);
            }
            case 15: {
                Boolean left = (Boolean)source;
                Boolean right = (Boolean)target;

                return left && right;
            }
            case 16: {
                TransitionScope scope = (TransitionScope)source;
                ((Integer)target).getClass();

                EnterAnimation enter = AnimationDefaults.wrapSpring(Preconditions.spring(1.0F, 1600.0F, null, 4));
                SpringAnimationSpec scaleSpec = Preconditions.spring(0.0F, 400.0F, null, 5);
                long origin = TransformOrigin.CENTER;
                Object none = ExitAnimation.NONE;
                // The exit animation scales to 0.7 about the center, driven by scaleSpec.
                ScaleData scale = new ScaleData(0.7F, origin, scaleSpec);
                TransitionData data = new TransitionData(null, scale, null, 119);
                ExitAnimation exit = new ExitAnimation(data);

                return new LayoutParams(enter, exit);
            }
            case 17: {
                int count = (Integer)source;
                CoroutineContextElement element = (CoroutineContextElement)target;

                // Counts elements during a fold. The element is ignored and each step adds one, so
                // three elements starting from 0 give 3.
                return count + 1;
            }
            case 18:
                return SaleTipModel.isPromoEligible((Boolean)source, (Boolean)target);
            case 19: {
                SaveScope scope = (SaveScope)source;
                SaveableStateHolder holder = (SaveableStateHolder)target;
                Map savedStates = holder.savedStates;
                ScatterHashMap registries = holder.registries;
                Object[] keys = registries.keys;
                Object[] values = registries.values;
                long[] metadata = registries.metadata;
                // Each long in metadata holds eight one-byte slot controls. Groups 0 through
                // length - 2 are scanned, and the final long is never read.
                int lastIndex = metadata.length - 2;

                // Visit every occupied slot of the registry table
                if (lastIndex >= 0) {
                    int group = 0;
                    while (true) {
                        long slots = metadata[group];
                        // The mask picks out bytes with the high bit set and bit 0 clear. A long
                        // where all eight bytes match holds no live slot and is passed over whole.
                        if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                            // With lastIndex 2: at group 0, ~(-2) = 1 gives 0, so count is 8. At
                            // group 2, ~0 = -1 gives 1, so count is 7, and the last group checks
                            // only seven slots.
                            int count = 8 - (~(group - lastIndex) >>> 31);
                            for (int slot = 0; slot < count; slot++) {
                                // A control byte below 128 has its high bit clear and marks an
                                // occupied slot. slots shifts right by 8 after each check to
                                // expose the next byte.
                                if ((0xffL & slots) < 128L) {
                                    // Slot index = group * 8 + slot. Group 1, slot 3 maps to entry
                                    // 11 of keys and values.
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    Map state = ((RegistryHolder)values[index]).saveState();
                                    // A registry whose state is empty has its key removed, so an
                                    // earlier saved entry does not remain.
                                    if (state.isEmpty()) {
                                        savedStates.remove(key);
                                    } else {
                                        savedStates.put(key, state);
                                    }
                                }
                                slots >>= 8;
                            }
                            // count is below 8 only at lastIndex, so this ends the scan after the
                            // last group.
                            if (count != 8) {
                                break;
                            }
                        }
                        if (group == lastIndex) {
                            break;
                        }
                        group++;
                    }
                }

                // Returns null rather than an empty map when no registry has saved state.
                return savedStates.isEmpty() ? null : savedStates;
            }
            case 20: {
                Object[] values = new Object[2];
                SaveScope scope = (SaveScope)source;
                AnnotatedText text = (AnnotatedText)target;
                // Saved as [text, saved annotations]; the annotations go through
                // ANNOTATIONS_SAVER.
                values[0] = text.text;
                values[1] = Savers.save(text.annotations, Savers.ANNOTATIONS_SAVER, scope);

                return Preconditions.listOf(values);
            }
            case 21: {
                SaveScope scope = (SaveScope)source;

                // Only the mask int is saved.
                return ((TextDecorationValue)target).mask;
            }
            case 22: {
                SaveScope scope = (SaveScope)source;
                Float[] values = new Float[2];
                TextGeometricTransform transform = (TextGeometricTransform)target;
                // Saved as [scaleX, skewX].
                values[0] = transform.scaleX;
                values[1] = transform.skewX;

                return Preconditions.listOf(values);
            }
            case 23: {
                Object[] values = new Object[2];
                SaveScope scope = (SaveScope)source;
                TextIndentValue indent = (TextIndentValue)target;
                long firstLine = indent.firstLine;
                TextUnit firstLineUnit = new TextUnit(firstLine);
                StateSaver saver = Savers.TEXT_UNIT_SAVER;
                // Both indents are wrapped in TextUnit and saved with the same saver, first line
                // first.
                values[0] = Savers.save(firstLineUnit, saver, scope);
                long restLine = indent.restLine;
                values[1] = Savers.save(new TextUnit(restLine), saver, scope);

                return Preconditions.listOf(values);
            }
            case 24: {
                SaveScope scope = (SaveScope)source;

                return ((ShapeToken)target).value;
            }
            case 25: {
                Object[] values = new Object[2];
                SaveScope scope = (SaveScope)source;
                UrlLinkAnnotation link = (UrlLinkAnnotation)target;
                values[0] = link.url;
                // Saved as [url, saved styles].
                values[1] = Savers.save(link.styles, Savers.LINK_STYLES_SAVER, scope);

                return Preconditions.listOf(values);
            }
            case 26: {
                SaveScope scope = (SaveScope)source;

                return ((BaselineShiftValue)target).multiplier;
            }
            case 27: {
                SaveScope scope = (SaveScope)source;
                List list = (List)target;
                int size = list.size();
                ArrayList saved = new ArrayList<>(size);
                int count = ((Collection)list).size();
                for (int index = 0; index < count; index++) {
                    // Each range is saved in list order, so restored indices line up with the
                    // originals.
                    saved.add(Savers.save((AnnotationRange)list.get(index), Savers.RANGE_SAVER, scope));
                }

                return saved;
            }
            case 28: {
                SaveScope scope = (SaveScope)source;
                Integer[] values = new Integer[2];
                GcCache range = (GcCache)target;
                // The high 32 bits come first and the low 32 bits second. For example,
                // 0x0000000300000005 saves as [3, 5].
                values[0] = (int)(range.packedValue >> 32);
                values[1] = (int)(range.packedValue & 0xffffffffL);

                return Preconditions.listOf(values);
            }
            default: {
                Object[] values = new Object[3];
                SaveScope scope = (SaveScope)source;
                TextShadow shadow = (TextShadow)target;
                long color = shadow.color;
                // Color and offset go through their own savers. The blur radius is stored as it
                // is, giving [color, offset, blurRadius].
                values[0] = Savers.save(new Color2(color), Savers.COLOR_SAVER, scope);
                long offset = shadow.offset;
                values[1] = Savers.save(new OffsetValue(offset), Savers.OFFSET_SAVER, scope);
                values[2] = shadow.blurRadius;

                return Preconditions.listOf(values);
            }
        }
    }
}
