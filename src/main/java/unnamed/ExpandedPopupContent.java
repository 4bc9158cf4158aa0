/*
 * Composes a single-row app bar whose background color animates toward a target color derived from
 * the params. Each executed pass reads the target from a remembered derived state and hands it
 * through a remembered queue to a launched animation task. The animated color is then drawn behind
 * a box node that also carries semantics and pointer input, and the bar row is composed with the
 * params' title, actions, tints and height. Remembered slots are read and written in a fixed
 * order, so the blocks must keep their order across passes.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.concurrent.atomic.AtomicInteger;

public final class ExpandedPopupContent {
    public static final ExpandedPopupContent INSTANCE = new ExpandedPopupContent();

    public final void render(AppBarParams params, o00 composer, int changed) {
        float expandedHeight = params.expandedHeight;
        Composer2 impl = (Composer2) composer;
        impl.startRestart(2137486921);
        // dirty is 4 when params differ from the previous pass and 2 otherwise, merged with the
        // caller's bits. For example, unchanged params with changed 0 give dirty 2, so (dirty & 3)
        // != 2 is false and the body may be skipped. Changed params give 4, which makes the body
        // run.
        int dirty = (impl.changed(params) ? 4 : 2) | changed;
        int noChange = 0;
        if (impl.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            BarColors colors = params.colors;
            // Rejects NaN and infinite heights
            if (Float.isNaN(expandedHeight) || (Float.floatToRawIntBits(expandedHeight) & 0x7fffffff) >= 2139095040) {
                Checks.fail("The expandedHeight is expected to be specified and finite");
                return;
            }
            // The derived target-color state is rebuilt only when colors changes or the slot is
            // still empty; otherwise the same AppBarLambda-based state is reused.
            boolean colorsChanged = impl.changed(colors) | impl.changed(null);
            Object colorState = impl.rememberedValue();
            EmptyMarker empty = RememberSlots.EMPTY;
            if (colorsChanged || colorState == empty) {
                colorState = StateFactory.derived(new AppBarLambda(params, 0));
                impl.updateRemembered(colorState);
            }
            // The target is a packed long. Its color space keys the remembered two-way conversion
            // below, so a new conversion is built only when that space changes.
            long targetColor = ((kx) ((StateValue) colorState).getValue()).packed;
            impl.consume(ThemeLocals.motion);
            AnimationSpecRef spec = MotionSettings.defaultSpec;
            boolean spaceChanged = impl.changed(kx.colorSpace(targetColor));
            Object converter = impl.rememberedValue();
            if (spaceChanged || converter == empty) {
                ColorSpaceRef space = kx.colorSpace(targetColor);
                ConversionLambda toVector = ConversionLambda.toVector;
                SpaceConversion fromVector = new SpaceConversion(space, 7);
                TwoWayConversion conversion = new TwoWayConversion(toVector, fromVector);
                impl.updateRemembered(conversion);
                converter = conversion;
            }
            TwoWayConversion conversion = (TwoWayConversion) converter;
            kx initialColor = new kx(targetColor);
            int marker = AnimationConstants.marker;
            Object overrideSlot = impl.rememberedValue();
            // The override state starts as null and is created once; while it stays null, drawing
            // falls back to the animatable's own value state.
            if (overrideSlot == empty) {
                overrideSlot = StateFactory.mutable(null);
                impl.updateRemembered(overrideSlot);
            }
            StateValue overrideState = (MutableStateValue) overrideSlot;
            Object animatableSlot = impl.rememberedValue();
            // The animatable is created once from the first target color. Later targets reach it
            // only through the queue, not by rebuilding it.
            if (animatableSlot == empty) {
                animatableSlot = new AnimatableValue(initialColor, conversion, null);
                impl.updateRemembered(animatableSlot);
            }
            AnimatableValue animatable = (AnimatableValue) animatableSlot;
            MutableStateValue listenerState = StateFactory.updated(null, impl);
            MutableStateValue specState = StateFactory.updated(spec, impl);
            Object queueSlot = impl.rememberedValue();
            // The queue is created once and is the shared channel between the send block and the
            // animation task.
            if (queueSlot == empty) {
                queueSlot = d70.createQueue(-1, 6, null);
                impl.updateRemembered(queueSlot);
            }
            EventQueue queue = (EventQueue) queueSlot;
            boolean targetChanged = impl.changedInstance(queue) | impl.changedInstance(initialColor);
            Object sendSlot = impl.rememberedValue();
            // The send block is rebuilt when the queue or the current color instance changes. It
            // is registered as a side effect on every executed pass, so the latest target is
            // handed to the queue.
            if (targetChanged || sendSlot == empty) {
                sendSlot = new QueueLambda(0, queue, initialColor);
                impl.updateRemembered(sendSlot);
            }
            Effects.sideEffect((Thunk) sendSlot, impl);
            boolean taskChanged = impl.changedInstance(queue) | impl.changedInstance(animatable) | impl.changed(specState) | impl.changed(listenerState);
            Object taskSlot = impl.rememberedValue();
            // The task is rebuilt when the queue, the animatable or either state holder changes,
            // and it is launched with the queue as its key.
            if (taskChanged || taskSlot == empty) {
                taskSlot = new ColorAnimationTask(queue, animatable, specState, listenerState, null);
                impl.updateRemembered(taskSlot);
            }
            Effects.launched(impl, (nz0) taskSlot, queue);
            // The state used for drawing is the override when one is set, else the animatable's
            // value state. The draw lambda is rebuilt only when this chosen state object changes.
            StateValue colorValue = (StateValue) overrideState.getValue();
            if (colorValue == null) {
                colorValue = animatable.valueState;
            }
            ComposableBlock contentBlock = ComposableLambdas.remember(-1658896622, new ParamsLambda(params, 3), impl);
            impl.startReplace(690083313);
            impl.endGroup(false);
            ModifierRoot root = ModifierRoot.ROOT;
            // Elements are chained as the caller's modifier, then draw-behind with the chosen
            // color, then semantics, then pointer input.
            ModifierChain modifier = params.modifier.then(root);
            boolean valueChanged = impl.changed(colorValue);
            Object drawSlot = impl.rememberedValue();
            if (valueChanged || drawSlot == empty) {
                drawSlot = new DrawLambda(colorValue, 13);
                impl.updateRemembered(drawSlot);
            }
            ModifierChain drawn = DrawModifiers.behind(modifier, (EventCallback) drawSlot);
            Object semanticsSlot = impl.rememberedValue();
            if (semanticsSlot == empty) {
                semanticsSlot = new SemanticsLambda(14);
                impl.updateRemembered(semanticsSlot);
            }
            EventCallback semanticsBlock = (EventCallback) semanticsSlot;
            AtomicInteger counter = SemanticsIds.counter;
            ModifierChain withSemantics = drawn.then(new SemanticsElement(semanticsBlock, false));
            Object handlerSlot = impl.rememberedValue();
            if (handlerSlot == empty) {
                handlerSlot = HandlerHolder.handler;
                impl.updateRemembered(handlerSlot);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) handlerSlot;
            LocalKey inputKey = PointerInputs.key;
            ModifierChain withInput = withSemantics.then(new PointerInputElement(li3.VALUE, null, handler, 6));
            MeasurePolicyRef policy = BoxLayouts.policy(Alignments.defaultAlignment, false);
            int hashCode = Long.hashCode(impl.compoundKey);
            androidx.compose.runtime.internal.a locals = impl.currentLocals();
            ModifierChain materialized = ModifierMaterializer.materialize(impl, withInput);
            NodeConstructor constructor = NodeSetters.constructor;
            impl.startReusable();
            // A node is created while inserting; otherwise the existing node is reused and updated
            // by the setters below.
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, NodeSetters.setMeasurePolicy, policy);
            NodeUpdater.set(impl, NodeSetters.setLocals, locals);
            KeySetter setKey = NodeSetters.setCompositeKey;
            // The compound key's hash is applied to the node only when inserting or when it
            // differs from the remembered value, so equal keys skip the setter.
            if (impl.inserting || !Objects2.isEqual(impl.rememberedValue(), hashCode)) {
                impl.updateRemembered(hashCode);
                impl.apply(hashCode, setKey);
            }
            NodeUpdater.set(impl, NodeSetters.setModifier, materialized);
            ModifierChain barModifier = ModifierMaterializer.toModifier(InsetsSupport.convert(params.insets));
            LayoutDefaultsRef defaults = AppBarLayouts.defaults;
            // paramsChanged is 1 only when bits 1 to 3 of dirty equal 4. For example, dirty 4
            // gives 1 and rebuilds the OffsetProvider with the new params, while dirty 2 gives 0
            // and keeps the old one.
            int paramsChanged = (dirty & 0xe) == 4 ? 1 : noChange;
            Object offsetSlot = impl.rememberedValue();
            if (paramsChanged != 0 || offsetSlot == empty) {
                offsetSlot = new OffsetProvider(params);
                impl.updateRemembered(offsetSlot);
            }
            OffsetProvider offsetProvider = (OffsetProvider) offsetSlot;
            long navigationTint = colors.navigationTint;
            long titleTint = colors.titleTint;
            long actionTint = colors.actionTint;
            long subtitleTint = colors.subtitleTint;
            ComposableBlock title = params.title;
            TextLook titleStyle = params.titleStyle;
            TextLook subtitleStyle = params.subtitleStyle;
            ArrangementRef arrangement = Arrangements.center;
            ComposableBlock actions = params.actions;
            float height = params.expandedHeight;
            BarStyle barStyle = params.barStyle;
            Object actionSlot = impl.rememberedValue();
            if (actionSlot == empty) {
                actionSlot = new ActionLambda(12);
                impl.updateRemembered(actionSlot);
            }
            // The tints are passed in navigation, title, subtitle, action order, which differs
            // from the order in which they were read above.
            AppBarLayouts.singleRow(barModifier, offsetProvider, navigationTint, titleTint, subtitleTint, actionTint, title, titleStyle, subtitleStyle, (Thunk) actionSlot, arrangement, actions, contentBlock, height, barStyle, impl, 0);
            impl.endGroup(true);
        } else {
            // A skipped pass jumps to the group end, leaving the existing node and remembered
            // slots as they were.
            impl.skipToGroupEnd();
        }
        Request scope = impl.endRestart();
        // When a restart scope exists, it receives a lambda holding this instance, params and the
        // caller's changed bits, so the same render can be invoked again later.
        if (scope != null) {
            scope.callbackTarget = new RestartLambda(this, changed, 2, params);
        }
    }
}
