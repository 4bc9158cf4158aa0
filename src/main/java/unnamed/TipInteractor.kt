/*
 * The main screen's tip source (the presenter's tipInteractor; TipClickListener's DataSourceRef and
 * TaskRunnable's tipInteractor are the same). Each tip the list can show is asked in turn whether
 * it may show now; the ad row comes last and only when no tip shows before it. A swiped or
 * clicked tip is counted as dismissed in the user's record (repository.incrementDismissCount),
 * which the tips read back.
 */
package unnamed

import com.cyvalor.puzzlealarmclock.api.models.tips.TipModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TipInteractor(
    @JvmField val repository: TipRepository,
    @JvmField val settings: AppSettings,
    @JvmField val crashReporter: CrashReporter,
) {

    /**
     * The tips that may show now, in the order the list offers them, read again on each
     * collection (the main screen collects it each time it shows).
     */
    fun observeChanges(): Flow<List<TipModel>> = flow {
        val shown = ArrayList<TipModel>()
        for (id in TIP_IDS) {
            val tip = TipModel.fromId(id, crashReporter) ?: continue
            if (tip.canShowTip(settings, repository, shown.isNotEmpty())) {
                shown.add(tip)
            }
        }
        emit(shown)
    }.flowOn(Dispatchers.IO)

    private companion object {
        val TIP_IDS = listOf(
            "ONBOARDING", "RATE", "EXACT_ALARM_PERMISSION", "NO_NOTIFICATIONS", "BATTERY_SAVER",
            "SALE", "ADMOB",
        )
    }
}
