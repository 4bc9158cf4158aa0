package unnamed

import com.cyvalor.puzzlealarmclock.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns the media search's results (match flag, content URI, title) into the pickers' sound rows,
 * each paired with its flag (0 shown, 1 taken out); the sound the picker has selected is checked.
 */
class MappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val selection: PopupPresenter,
    private val caseIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Both cases build the same item, so caseIndex does not change the output.
        when (caseIndex) {
            0 -> {
                // Throws ClassCastException if the upstream emits anything other than a Triple.
                val v = value as Triple<*, *, *>
                val id = v.first as Int
                val sound = v.second as String
                val path = v.third as String
                // Read on every emit, so each item reflects the selection current at that moment.
                val selectedPath = selection.selectedSound
                downstream.emit(Pair(id, SongViewModel(sound, R.layout.viewholder_sound, path, sound == selectedPath)))
            }
            else -> {
                val v = value as Triple<*, *, *>
                val id = v.first as Int
                val sound = v.second as String
                val path = v.third as String
                val selectedPath = selection.selectedSound
                downstream.emit(Pair(id, SongViewModel(sound, R.layout.viewholder_sound, path, sound == selectedPath)))
            }
        }
    }
}
