package unnamed

import com.cyvalor.puzzlealarmclock.R
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val selection: SelectionState,
    private val caseIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Both cases build the same item, so caseIndex does not change the output.
        when (caseIndex) {
            0 -> {
                // Throws ClassCastException if the upstream emits anything other than
                // SearchResult.
                val v = value as SearchResult
                val id = v.id
                val sound = v.sound
                val path = v.path
                // Read on every emit, so each item reflects the selection current at that moment.
                val selectedPath = selection.selectedSound
                downstream.emit(HourMinutePair(id, SoundItem(sound, R.layout.viewholder_sound, path, sound == selectedPath)))
            }
            else -> {
                val v = value as SearchResult
                val id = v.id
                val sound = v.sound
                val path = v.path
                val selectedPath = selection.selectedSound
                downstream.emit(HourMinutePair(id, SoundItem(sound, R.layout.viewholder_sound, path, sound == selectedPath)))
            }
        }
    }
}
