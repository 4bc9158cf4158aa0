/*
 * Implements a FlowCollector whose emit does one of six things, selected by kind, and casts first
 * and second to whatever that branch needs. Kinds 0 and 1 stop the upstream flow by throwing
 * AbortFlowException, either when a predicate fails or after storing the first match. Kind 2 runs
 * a side action before forwarding the value. Kind 3 turns a (number, AlarmModel) pair into a
 * TipItem row for the downstream collector. Kind 4 routes interaction events into a node's press
 * handling or highlight layer and launches alpha animations in a scope. Any other kind hands the
 * value to an UpdateDispatcher. The casts are unchecked, so a kind paired with the wrong arguments
 * fails at emit time with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.cyvalor.puzzlealarmclock.R
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Flow collector whose behaviour is selected by [kind]; [first] and [second] hold the
 * collaborators of the selected behaviour.
 */
class MultiFlowCollector(val kind: Int, val first: Any?, val second: Any?) : FlowCollector<Any?> {

    /**
     * Maps (collector, first, kind) onto (kind, first, collector), so the collector always lands
     * in second.
     */
    constructor(collector: FlowCollector<*>, first: Any?, kind: Int) : this(kind, first, collector)

    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> {
                // Pass values on while the predicate holds, then stop the upstream flow
                if ((this.first as suspend (Any?) -> Boolean)(value)) {
                    (this.second as FlowCollector<Any?>).emit(value)
                } else {
                    // The exception carries this collector, which lets the catching operator
                    // recognise its own abort and end the flow without an error.
                    throw AbortFlowException(this)
                }
            }

            1 -> {
                // Remember the first matching value and stop the upstream flow
                if ((this.first as suspend (Any?) -> Boolean)(value)) {
                    var runEslSetupPair = (this.second as ValueHolder2)
                    runEslSetupPair.value = value
                    // The value is stored before aborting, so the caller can read it from the
                    // holder once collection stops.
                    throw AbortFlowException(this)
                }
            }

            // The side action completes before the value is passed downstream.
            2 -> {
                (this.first as suspend (Any?) -> Unit)(value)
                (this.second as FlowCollector<Any?>).emit(value)
            }

            3 -> {
                var pair = value as HourMinutePair
                var collector = this.second as FlowCollector<Any?>
                var runEsl = this.first as AlarmSetupPresenter
                var gm = (pair.second as AlarmModel)
                var alarmModel = gm

                var jobCount = 0
                var powerUpName = ""
                var gameName = ""
                // For each of the alarm's games, the inner loop finds the first presenter game
                // with the same id. jobCount counts matched games, and gameName ends as the name
                // of the last match. Example: alarm games [1, 7, 9] against presenter games [7, 1]
                // give jobCount 2 and the name of game 7.
                for (alarmGame in alarmModel.getGameModels()) {
                    for (game in runEsl.games) {
                        if (game.getId() == alarmGame.id()) {
                            jobCount++
                            gameName = game.getName()
                            break
                        }
                    }
                }

                // powerUpName likewise ends as the last matched name, or stays empty if nothing
                // matches. The count given to the item is the size of the whole power-up list,
                // regardless of matches.
                for (alarmPowerUpModel in alarmModel.getPowerUpModels()) {
                    for (powerUpModel in runEsl.powerUps) {
                        if ((alarmPowerUpModel.id() == powerUpModel.getId())) {
                            powerUpName = powerUpModel.getName()
                            break
                        }
                    }
                }

                var item = TipItem(
                    alarmModel.id(), R.layout.viewholder_main_alarm, alarmModel.getName(),
                    alarmModel.isActive(), alarmModel.getWeekDays(), alarmModel.getHour(),
                    alarmModel.getMinutes(), jobCount, alarmModel.getPowerUpModels().size,
                    powerUpName, gameName, -1, -1)
                // The outgoing first element is 1 only when the incoming number is 2. For example,
                // 2 gives 1, while 0 and 3 both give 0.
                collector.emit(HourMinutePair(if ((pair.first as Number).toInt() == 2) 1 else 0, item))
            }

            4 -> {
                val interaction = value as InteractionEvent
                val node = this.first as UiObject
                if (interaction is PressEvent) {
                    // A press goes straight to the node when it supports bulk handling; otherwise
                    // it is queued in selectionCollection.
                    if (node.supportBulk) {
                        node.handlePress(interaction)
                    } else {
                        node.selectionCollection.add(interaction)
                    }
                } else {
                    // Hover, focus and drag events drive the highlight layer
                    val scope = this.second as CoroutineScope
                    var layer = node.highlightLayer
                    var targetAlpha = 0.0f
                    // The highlight layer is created on the first non-press event. It copies
                    // bounded and alphaProvider from the node and gets an animator starting at
                    // alpha 0. The node is invalidated so it redraws with the new layer.
                    if (layer == null) {
                        layer = HighlightLayer()
                        layer.bounded = node.bounded
                        layer.alphaProvider = node.alphaProvider
                        layer.animator = FloatAnimator(0.0f, LaunchHelper.floatConverter, 0.01f)
                        layer.interactions = ArrayList()
                        DrawUtils.invalidate(node)
                        node.highlightLayer = layer
                    }
                    // Start events are added here, and each end event removes the start it
                    // references, so the last element is the most recent interaction still active.
                    val interactions = layer.interactions
                    val isHover = interaction is HoverEnter
                    if (isHover) {
                        interactions.add(interaction)
                    } else if (interaction is HoverExit) {
                        interactions.remove(interaction.enter)
                    } else if (interaction is FocusGained) {
                        interactions.add(interaction)
                    } else if (interaction is FocusLost) {
                        interactions.remove(interaction.focus)
                    } else if (interaction is DragStart) {
                        interactions.add(interaction)
                    } else if (interaction is DragStop) {
                        interactions.remove(interaction.start)
                    } else {
                        if (interaction !is DragCancel) {
                            // Any other event type leaves the layer unchanged.
                            return
                        }
                        interactions.remove(interaction.start)
                    }
                    // Animation runs only when the topmost active interaction changes. Example:
                    // hover then focus gives [hover, focus]. Losing focus leaves hover on top, so
                    // the layer animates.
                    val newInteraction = ListUtils.lastOrNull(interactions) as InteractionEvent?
                    if (layer.currentInteraction != newInteraction) {
                        if (newInteraction != null) {
                            layer.alphaProvider.invoke()
                            if (isHover) {
                                // The target follows the event just received, not newInteraction:
                                // 0.08 for hover, 0.1 for focus gained and 0.16 for drag start. It
                                // stays 0 when an end event leaves an earlier interaction on top.
                                targetAlpha = 0.08f
                            } else if (interaction is FocusGained) {
                                targetAlpha = 0.1f
                            } else if (interaction is DragStart) {
                                targetAlpha = 0.16f
                            }
                            var spec = AnimationDefaults.defaultSpec
                            // Hover keeps the default spec, while focus and drag start use
                            // TweenAnimation(45, 0) with fade easing.
                            if (newInteraction !is HoverEnter) {
                                if (newInteraction is FocusGained) {
                                    spec = TweenAnimation(45, 0, Easings.fadeEasing)
                                } else if (newInteraction is DragStart) {
                                    spec = TweenAnimation(45, 0, Easings.fadeEasing)
                                }
                            }
                            // Launching in the given scope lets the animation continue after this
                            // emit returns.
                            LaunchHelper.launch(scope, null, null, AlphaTargetTask(layer, targetAlpha, spec, null, 1), 3)
                        } else {
                            val previous = layer.currentInteraction
                            var spec = AnimationDefaults.defaultSpec
                            // Only a DragStart passes all three checks, so the fade-out uses
                            // TweenAnimation(150, 0) just when the ended interaction was a drag
                            // start.
                            if (previous !is HoverEnter && previous !is FocusGained && previous is DragStart) {
                                spec = TweenAnimation(150, 0, Easings.fadeEasing)
                            }
                            LaunchHelper.launch(scope, null, null, CoroutineTask(layer, spec, null, 27), 3)
                        }
                        // Recording the interaction now makes the next event compare against what
                        // the layer currently shows.
                        layer.currentInteraction = newInteraction
                    }
                }
            }

            else -> {
                (this.first as UpdateDispatcher).dispatch(this.second as UpdateTarget, value as UpdateEvent)
            }
        }
    }
}
