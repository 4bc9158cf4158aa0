/*
 * Watches a node's size along one orientation and starts a snap animation when shrinking would
 * move an anchor rectangle out of view. onDragDelta records each new size and, on such a shrink,
 * sets useFallbackTarget and calls launchSnapAnimation. computeSnapOffset and calculateAnchorDelta
 * both ask a ScrollSpec how far a rectangle is from being shown. calculateAnchorDelta prefers
 * queued targetCandidates and uses anchorProvider only once useFallbackTarget is set. Sizes and
 * shifts are longs packing two 32-bit halves, and the orientation's ordinal picks the half: 1 the
 * high half, 0 the low half.
 */
package unnamed;

public final class AnchoredDraggableState extends BaseLayout implements ContentOwner, RemeasureListener {
    public final BoundsSupplier anchorProvider;
    public final Owner anchorSource;
    public final RequestCollection targetCandidates;
    public boolean ignoreVelocity;
    public boolean isAnimating;
    public boolean useFallbackTarget;
    public Orientation orientation;
    /**
     * Last size passed to onDragDelta, in packed form. It is zero until the first call, and while
     * zero calculateAnchorDelta returns 0.
     */
    public long offset;

    public AnchoredDraggableState(Orientation orientation, Owner anchorSource,
                                  boolean density, BoundsSupplier interactionSource) {
        this.orientation = orientation;
        this.anchorSource = anchorSource;
        this.ignoreVelocity = density;
        this.anchorProvider = interactionSource;
        this.targetCandidates = new RequestCollection(0);
        this.offset = 0L;
    }

    /**
     * The result is spec.calculateDistance for the chosen target. It gets the target's leading
     * edge minus delta's packed int component on the axis, the target's extent, and the viewport
     * extent read from state.offset.
     */
    public static final float calculateAnchorDelta(AnchoredDraggableState state, ScrollSpec spec, long delta) {
        if (!IntSizes.areEqual(state.offset, 0L)) {
            ItemVector vector = state.targetCandidates.items;
            int i = vector.size - 1;
            Object[] content = vector.content;
            int length = content.length;
            BoundsRect fallback = null;
            BoundsRect target;
            if (i < length) {
                target = null;
                // Walks the requests from newest to oldest and keeps the last one that fits the viewport.
                for (; i >= 0; i--) {
                    BoundsRect candidate = (BoundsRect) ((TargetRequest) content[i]).currentBounds.invoke();
                    if (candidate != null) {
                        long candidateSize = candidate.getSize();
                        long viewportSize = SizeConversions.toSize(state.offset);
                        int ordinal = state.orientation.ordinal();
                        int compare;
                        // Any ordinal other than 0 or 1 is reported through Logger.noWhenBranch
                        // and yields 0.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                Logger.noWhenBranch();
                                return 0.0F;
                            }
                            compare = Float.compare(Float.intBitsToFloat((int) (candidateSize >> 32)),
                                    Float.intBitsToFloat((int) (viewportSize >> 32)));
                        } else {
                            compare = Float.compare(Float.intBitsToFloat((int) (candidateSize & 0xffffffffL)),
                                    Float.intBitsToFloat((int) (viewportSize & 0xffffffffL)));
                        }
                        // A candidate larger than the viewport ends the walk, and it is used only
                        // if nothing fitted before it. For example, with a viewport of 100 and
                        // sizes 50, 80, 120 from newest to oldest, target becomes 50, then 80, and
                        // 120 stops the walk, leaving 80.
                        if (compare > 0) {
                            if (target == null) {
                                target = candidate;
                            }
                            break;
                        }
                        target = candidate;
                    }
                }
            } else {
                target = null;
            }
            // With no candidate, anchorProvider is asked only when useFallbackTarget is set. If
            // the flag is clear, or the provider gives null, the result is 0.
            if (target == null) {
                if (state.useFallbackTarget) {
                    fallback = (BoundsRect) state.anchorProvider.invoke();
                }
                if (fallback == null) {
                    return 0.0F;
                }
                target = fallback;
            }
            long offset2 = SizeConversions.toSize(state.offset);
            int ordinal = state.orientation.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    float left = target.left;
                    return spec.calculateDistance(left - (int) (delta >> 32), target.right - left,
                            Float.intBitsToFloat((int) (offset2 >> 32)));
                }
                Logger.noWhenBranch();
                return 0.0F;
            }
            float top = target.top;
            return spec.calculateDistance(top - (int) (delta & 0xffffffffL), target.bottom - top,
                    Float.intBitsToFloat((int) (offset2 & 0xffffffffL)));
        }
        return 0.0F;
    }

    /**
     * Treats the anchor as reached when both float halves of the snap offset are within 0.5 of
     * zero. Bit 1 of updateAlpha swaps the given size for state.offset, and bit 2 swaps extraDelta
     * for 0. So updateAlpha 2 tests disableAlphaForFirstLaunch with no shift, and updateAlpha 1
     * tests the current offset shifted by extraDelta.
     */
    public static boolean isAnchorReached(AnchoredDraggableState state, BoundsRect anchor, long disableAlphaForFirstLaunch, long extraDelta, int updateAlpha) {
        long snapOffset = state.computeSnapOffset(anchor, (updateAlpha & 1) != 0 ? state.offset : disableAlphaForFirstLaunch, (updateAlpha & 2) != 0 ? 0L : extraDelta);
        return Math.abs(Float.intBitsToFloat((int) (snapOffset >> 32))) <= 0.5f && Math.abs(Float.intBitsToFloat((int) (snapOffset & 0xffffffffL))) <= 0.5f;
    }

    @Override
    public final boolean supportsFling() {
        return false;
    }

    /**
     * Stores the new size, then acts only when the axis size shrank. The shift is old minus new on
     * the axis, or 0 when ignoreVelocity is set.
     */
    @Override
    public final void onDragDelta(long targets) {
        long oldOffset = this.offset;
        this.offset = targets;

        int ordinal = orientation.ordinal();
        int removeOffset;
        if (ordinal != 0) {
            if (ordinal != 1) {
                Logger.noWhenBranch();
                return;
            }
            removeOffset = Objects2.compare((int) (targets >> 32), (int) (oldOffset >> 32));
        } else {
            removeOffset = Objects2.compare((int) (targets & 0xffffffffL), (int) (oldOffset & 0xffffffffL));
        }

        // For example, a vertical size going from 800 to 500 gives the shift x 0, y 300. A size
        // that grows or stays the same does nothing.
        boolean isDraggingForward = removeOffset < 0;
        if (isDraggingForward) {
            long targetVelocity;
            if (!ignoreVelocity) {
                long x;
                long y;
                if (orientation == Orientation.Vertical) {
                    x = (long) 0 << 32;
                    y = (int) (oldOffset & 0xffffffffL) - (int) (targets & 0xffffffffL);
                } else {
                    x = (long) ((int) (oldOffset >> 32) - (int) (targets >> 32)) << 32;
                    y = 0;
                }
                targetVelocity = x | y & 0xffffffffL;
            } else {
                targetVelocity = 0L;
            }

            BoundsRect target = (BoundsRect) this.anchorProvider.invoke();
            // Fires when the anchor was in view at the old size but is not at the new size with
            // the shift applied. Checking useFallbackTarget and isAnimating keeps it from firing
            // again while either is set.
            if (target != null
                    && !isAnimating
                    && !useFallbackTarget
                    && isAnchorReached(this, target, oldOffset, 0L, 2)
                    && !isAnchorReached(this, target, 0L, targetVelocity, 1)) {
                useFallbackTarget = true;
                launchSnapAnimation(targetVelocity);
            }
        }
    }

    /**
     * Reads the current ScrollSpec from ScrollSpecLocal.LOCAL and fails while isAnimating is set.
     * It then launches a SnapAnimationBlock in UNDISPATCHED mode in the node's coroutine scope,
     * carrying the spec, a fresh AnimationProgress on the default curve, and the shift.
     */
    public final void launchSnapAnimation(long delta) {
        LocalKey key = ScrollSpecLocal.LOCAL;
        ScrollSpec sheetAnimationSpec = (ScrollSpec) Objects2.currentValueOf(this, key);
        if (this.isAnimating) {
            InlineChecks.throwIllegalState("launchAnimation called when previous animation was running");
        }

        ((ScrollSpec) Objects2.currentValueOf(this, key)).getClass();
        ScrollSpec.Companion.getClass();
        AnimationCurve animationCurve = ScrollDefaults.animationCurve;
        AnimationProgress progress = new AnimationProgress(animationCurve);
        CoroutineScope2 scope = getCoroutineScope();

        SnapAnimationBlock anchoredWithChild = new SnapAnimationBlock(this, progress, sheetAnimationSpec, delta, null);
        CoroutineLauncher.launch(scope, null, LaunchMode.UNDISPATCHED, anchoredWithChild, 1);
    }

    /**
     * Returns a packed pair whose axis half is the ScrollSpec distance for anchor and whose other
     * half is 0f. Here delta is the size and velocity is the shift subtracted from the leading
     * edge.
     */
    public final long computeSnapOffset(BoundsRect anchor, long delta, long velocity) {
        long offset = SizeConversions.toSize(delta);
        int ordinal = orientation.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                ScrollSpec goodSpec = (ScrollSpec) Objects2.currentValueOf(this, ScrollSpecLocal.LOCAL);
                float left = anchor.left;
                return (long) Float.floatToRawIntBits(goodSpec.calculateDistance(left - (int) (velocity >> 32), anchor.right - left,
                        Float.intBitsToFloat((int) (offset >> 32)))) << 32 | Float.floatToRawIntBits(0.0f) & 0xffffffffL;
            }
            Logger.noWhenBranch();
            return 0L;
        }
        ScrollSpec goodSpec = (ScrollSpec) Objects2.currentValueOf(this, ScrollSpecLocal.LOCAL);
        float top = anchor.top;
        float distance = goodSpec.calculateDistance(top - (int) (velocity & 0xffffffffL), anchor.bottom - top,
                Float.intBitsToFloat((int) (offset & 0xffffffffL)));
        return (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(distance) & 0xffffffffL;
    }
}
