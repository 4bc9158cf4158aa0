/*
 * Composes a theme around content. renderDefault reads shape and typography from composition
 * locals when defaults apply and takes the color scheme from defaultTheme. It then calls
 * renderContent, which provides the palette, scheme, ripple config, shapes, selection colors and
 * typography as locals around the content. Both methods keep per-parameter change state in
 * $changed as three-bit slots above bit 0 and skip their body when nothing changed. Each registers
 * a restart lambda that calls it again with the values it used.
 */
package unnamed;

public abstract class DefaultsHolder2  {
    public static final void renderDefault(Palette backgroundType, Shapes shape, Typography typographySet, ContentLambda content, Composer composer, int $changed) {
        Shapes shape2;
        Typography typographySet2;
        ComposerState $composer = (ComposerState) composer;
        $composer.startRestartGroup(-449719819);
        int $dirty = $changed;
        // Slots are bits 1-3 backgroundType, 4-6 shape, 7-9 typographySet and 10-12 content. A
        // slot of 0 means the caller gave no answer, so the composer is asked, recording 4 if
        // changed and 2 if not.
        if (($changed & 6) == 0) {
            $dirty |= $composer.changed(backgroundType) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            // Shape and typography are never compared here; their slots are simply marked
            // unchanged (16 and 128).
            $dirty |= 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= $composer.changedInstance(content) ? 2048 : 1024;
        }
        // The mask 1171 picks bit 0 plus the low bit of each slot. The result equals 1170 only
        // when bit 0 is clear and every slot reads "unchanged", so only then is the second
        // argument false.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 1171) != 1170)) {
            $composer.startDefaults();
            // With bit 0 clear, or defaults invalid, the locals replace the passed shape and
            // typography; otherwise the caller's values are kept.
            if (($changed & 1) == 0 || $composer.getDefaultsInvalid()) {
                shape = (Shapes) $composer.consume(ShapeLocals.local);
                typographySet = (Typography) $composer.consume(TypographyLocals.local);
            } else {
                $composer.skipToGroupEnd();
            }
            // The mask -1009 clears bits 4-9, the shape and typography slots.
            int dirtyMasked = $dirty & -1009;
            $composer.endDefaults();
            SchemeSet colorSchemeToUse = (SchemeSet) $composer.consume(defaultTheme);
            // Shifting left by 3 moves content's slot (bits 10-12) to bits 13-15, where
            // renderContent expects it; for example, 2048 becomes 16384. Only backgroundType's
            // slot stays in place, so renderContent compares scheme, shape and typography itself.
            int i = (dirtyMasked << 3) & 57344;
            shape2 = shape;
            typographySet2 = typographySet;
            renderContent(backgroundType, colorSchemeToUse, shape, typographySet, content, $composer, (dirtyMasked & 14) | i);
        } else {
            shape2 = shape;
            $composer.skipToGroupEnd();
            typographySet2 = typographySet;
        }
        Request scopeUpdate = $composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.callbackTarget = new RestartLambda(backgroundType, shape2, typographySet2, content, $changed, 1);
        }

    }

    public static final void renderContent(Palette backgroundType, SchemeSet colorScheme, Shapes shape, Typography typographySet, ContentLambda content, Composer composer, int $changed) {
        int i;
        ComposerState $composer = (ComposerState) composer;
        $composer.startRestartGroup(904511636);
        // Here the slots are bits 1-3 backgroundType, 4-6 colorScheme, 7-9 shape, 10-12
        // typographySet and 13-15 content.
        if (($changed & 6) == 0) {
            i = ($composer.changed(backgroundType) ? 4 : 2) | $changed;
        } else {
            i = $changed;
        }
        if (($changed & 48) == 0) {
            i |= $composer.changed(colorScheme) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            i |= $composer.changed(shape) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            i |= $composer.changed(typographySet) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            i |= $composer.changedInstance(content) ? 16384 : 8192;
        }
        // The mask 9363 is bit 0 plus the low bit of all five slots; 9362 means every slot is
        // unchanged and bit 0 is clear.
        if ($composer.shouldExecute(i & 1, (9363 & i) != 9362)) {
            $composer.startDefaults();
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
            }
            $composer.endDefaults();
            RippleConfig rippleConfiguration = RippleDefaults.create();
            long rippleColor = backgroundType.color;
            // The SelectionColors are rebuilt only when the background color's long value changes
            // or nothing is remembered yet. The color is paired with copyWithAlpha(color, 0.4f).
            boolean invalid$iv = $composer.changedLong(rippleColor);
            Object it$iv = $composer.rememberedValue();
            if (invalid$iv || it$iv == SlotMarkers.empty) {
                it$iv = new SelectionColors(rippleColor, ColorMath.copyWithAlpha(rippleColor, 0.4f));
                $composer.updateRememberedValue(it$iv);
            }
            RippleContextKt.provide(new ProvidedValue[]{PaletteLocals.local.provides(backgroundType), defaultTheme.provides(colorScheme), RippleLocals.local.provides(rippleConfiguration), ShapeLocals.local.provides(shape), SelectionColorLocals.local.provides((SelectionColors) it$iv), TypographyLocals.local.provides(typographySet)}, ComposableLambdas.create(-1750539308, new ThemedContentLambda(typographySet, content, 0), $composer), $composer, 56);
        } else {
            $composer.skipToGroupEnd();
        }
        Request scopeUpdate = $composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.callbackTarget = new ThemeRestartLambda(backgroundType, colorScheme, shape, typographySet, content, $changed);
        }

    }

    public static final WorkerSpec defaultTheme;

    static {
        // The first local built here is discarded; only the second builder backs defaultTheme.
        ComposeUtilsKt.createLocal(new WorkerSpecBuilder(24));
        WorkerSpecBuilder builder = new WorkerSpecBuilder(25);
        defaultTheme = new WorkerSpec(builder);
    }
}
