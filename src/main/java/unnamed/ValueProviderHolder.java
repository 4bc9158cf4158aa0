/*
 * Combines a saveable-state registry with a holder of saved values. Registration, restore and
 * canBeSaved go to a RegistryImpl built over the given map, while provide and removeState go to
 * the wrapped holder. provide also attaches a disposable effect keyed on the provided key inside a
 * Compose restart group. Before saving, the state of every key in wrappedProviders is removed from
 * the holder, then the registry's map is returned.
 */
package unnamed;

import java.util.Map;

public final class ValueProviderHolder implements SaveableRegistry, SaveableHolder {
    public final RegistryImpl stateMap;
    public final SaveableHolder valueProvider;
    public final HashSetStore wrappedProviders;

    public ValueProviderHolder(SaveableRegistry parentRegistry, Map map, SaveableHolder holder) {
        // The parent registry reaches the RegistryImpl only through this ValueMapper.
        ValueMapper valueMapper = new ValueMapper(parentRegistry, 15);
        LocalKey registryLocal = RegistryLocals.LOCAL_REGISTRY;
        this.stateMap = new RegistryImpl(map, valueMapper);
        this.valueProvider = holder;
        HashSetStore emptySet = HashSetStores.EMPTY;
        this.wrappedProviders = new HashSetStore();
    }

    @Override
    public final ProviderEntry registerProvider(String str, Function0 provider) {
        return this.stateMap.registerProvider(str, provider);
    }

    @Override
    public final boolean canBeSaved(Object obj) {
        return this.stateMap.canBeSaved(obj);
    }

    @Override
    public final Map performSave() {
        HashSetStore store = this.wrappedProviders;
        Object[] objArr = store.elements;
        long[] jArr = store.metadata;
        int length = jArr.length - 2;
        if (length >= 0) {
            int i = 0;
            // Walk the occupied slots of the hash set and drop the state of each key
            while (true) {
                long j = jArr[i];
                // Each long holds eight one-byte slot tags. This test equals the mask only when
                // every byte has its high bit set and its low bit clear, and such groups are
                // skipped. Inside a group, a tag below 128 marks an occupied slot whose key sits
                // at index group*8 + position.
                if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                    int i2 = 8;
                    // Eight slots are read per group except at i == length, where the unsigned
                    // shift yields 1 and only seven are read. For example, with length 2, i = 2
                    // gives 8 - 1 = 7.
                    int i3 = 8 - ((~(i - length)) >>> 31);
                    for (int i4 = 0; i4 < i3; i4++) {
                        if ((255 & j) < 128) {
                            Object obj = objArr[(i << 3) + i4];
                            this.valueProvider.removeState(obj);
                        }
                        j >>= i2;
                        i2 = 8;
                    }
                    if (i3 != 8) {
                        break;
                    }
                }
                if (i == length) {
                    break;
                }
                i++;
            }
        }
        return this.stateMap.performSave();
    }

    @Override
    public final Object consumeRestored(String str) {
        return this.stateMap.consumeRestored(str);
    }

    @Override
    public final void provide(Object obj, ComposableContent content, ComposerHandle composerHandle, int i) {
        int typeLevel;
        ComposerState composer = (ComposerState) composerHandle;
        composer.startRestartGroup(-858296452);
        // Each argument gets a bit pair: obj in mask 6, content in mask 48 and this in mask 384.
        // When the caller left a pair at zero, 4, 32 or 256 marks a changed argument, and 2, 16 or
        // 128 an unchanged one.
        if ((i & 6) == 0) {
            typeLevel = i | (composer.changed(obj) ? 4 : 2);
        } else {
            typeLevel = i;
        }
        if ((i & 48) == 0) {
            typeLevel |= composer.changed(content) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            typeLevel |= composer.changed(this) ? 256 : 128;
        }
        // Masking with 147 gives 146 only when all three arguments are unchanged and bit 0 is
        // clear, which lets shouldExecute skip. Otherwise the holder provides the content with the
        // flags masked by 126.
        if (composer.shouldExecute(typeLevel & 1, (typeLevel & 147) != 146)) {
            this.valueProvider.provide(obj, content, composer, typeLevel & 126);
            boolean changed = composer.changed(this) | composer.changed(obj);
            Object remembered = composer.rememberedValue();
            // The effect callback is rebuilt only when this or obj changed, or when nothing was
            // remembered yet, so the effect keyed on obj gets the current pair.
            if (changed || remembered == ComposerValues.EMPTY) {
                remembered = new KeyedLambda(7, this, obj);
                composer.updateRememberedValue(remembered);
            }
            Effects.disposableEffect(obj, (Function1) remembered, composer);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // The block stored on the scope captures this, obj, content and the original flags i.
            scope.block = new RestartLambda(this, obj, content, i, 2);
        }
    }

    @Override
    public final void removeState(Object obj) {
        this.valueProvider.removeState(obj);
    }
}
