/*
 * The presenter of the sound and app picker (PopupFragment in PopupActivityImpl). Its state is the
 * list it shows (extra_sound): 0 the sounds built into the device, 1 the device's own audio (once
 * the permission to read it is held), 2 the installed apps. A sound is played as it is picked, on
 * the alarm stream; OK returns the sound (extra_selected_uri) and a picked app returns at once
 * (extra_package_name).
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import com.cyvalor.puzzlealarmclock.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import timber.log.Timber

class PopupPresenter : BasePresenter() {

    /** 0 the built-in sounds, 1 the device's audio, 2 the installed apps. */
    @JvmField
    var state = 0

    /** The sound picked, as a content URI; it comes checked in the list. */
    @JvmField
    var selectedSound: String? = null

    /** The preview of the picked sound while it plays. */
    @JvmField
    var player: MediaPlayer? = null

    private var searchJob: Job? = null

    override fun onCreate(args: Bundle?) {
        state = args?.getInt("extra_sound") ?: 0
        selectedSound = args?.getString("extra_selected_uri")
        search("")
    }

    override fun onRestoreState(state: Bundle) {
        onCreate(state)
    }

    override fun onSaveState(state: Bundle) {
        state.putInt("extra_sound", this.state)
        state.putString("extra_selected_uri", selectedSound)
    }

    /**
     * Shows the sounds or apps whose names hold the query (all of them for an empty one); each row
     * comes with 0 to show it or 1 to take it out of the list.
     */
    fun search(query: String) {
        val fragment = view as PopupFragment
        val context = requireNotNull(fragment.context).applicationContext
        searchJob?.cancel()
        fragment.showProgress(true)
        searchJob = scope.launch {
            try {
                val rows: Flow<Any?> = when (state) {
                    2 -> flow { emitApps(context, query) }
                    1 -> flow { context.searchExternalAudio(query).collect(MappingCollector(this, this@PopupPresenter, 0)) }
                    else -> flow { context.searchInternalAudio(query).collect(MappingCollector(this, this@PopupPresenter, 1)) }
                }
                rows.flowOn(Dispatchers.IO).collect { row ->
                    val (shown, item) = row as Pair<*, *>
                    if (fragment.isReady) {
                        if (shown == 0) {
                            fragment.adapter.addToPool(item as ActionItem)
                        } else {
                            fragment.adapter.pool.remove(item as ActionItem)
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "PopupPresenterImpl.search")
            }
            if (fragment.isReady) {
                fragment.showProgress(false)
            }
        }
    }

    private suspend fun kotlinx.coroutines.flow.FlowCollector<Any?>.emitApps(context: android.content.Context, query: String) {
        val packageManager = context.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        for (app in packageManager.queryIntentActivities(launcher, 0)) {
            val title = app.loadLabel(packageManager).toString()
            val item = AppItem(app.activityInfo.packageName, R.layout.viewholder_simple_row, title, app.activityInfo)
            emit(Pair(if (title.lowercase().contains(query.lowercase())) 0 else 1, item))
        }
    }

    /**
     * A sound is checked in place of the one checked before and played; an app is returned.
     */
    fun onItemClick(clicked: ActionItem) {
        val fragment = view as PopupFragment
        if (clicked is AppItem) {
            finishWithResult(Intent().putExtra("extra_package_name", clicked.packageName))
            return
        }
        val sound = clicked as SongViewModel
        val pool = fragment.adapter.pool
        // A copy of the rows, as checking them again changes the list.
        val rows = (0 until pool.size()).map { pool.get(it) }
        for (row in rows) {
            if (row is SongViewModel && row.selected && row != sound) {
                fragment.adapter.addToPool(SongViewModel(row.id, row.modelType, row.title, false))
            }
        }
        selectedSound = sound.id
        fragment.adapter.addToPool(SongViewModel(sound.id, sound.modelType, sound.title, true))
        val context = requireNotNull(fragment.context)
        val audioManager = requireNotNull(context.getSystemService(AudioManager::class.java))
        // With the alarm stream at 1 or less the preview can't be heard: the system's volume
        // control shows, for the volume keys to raise it.
        if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) <= 1) {
            ApplicationInteractor.changeVolume(context, 0)
        }
        stopPlayback()
        try {
            val preview = MediaPlayer()
            player = preview
            preview.setAudioStreamType(AudioManager.STREAM_ALARM)
            preview.setDataSource(context, Uri.parse(sound.id))
            preview.prepare()
            preview.start()
        } catch (e: Exception) {
            Timber.e(e, "The sound %s can't be played", sound.id)
            stopPlayback()
        }
    }

    /** OK: the sound picked goes back; with none picked the picker closes without one. */
    fun confirm() {
        if (selectedSound.isNullOrEmpty()) {
            view?.activity?.finish()
            return
        }
        finishWithResult(Intent().putExtra("extra_selected_uri", selectedSound))
    }

    private fun finishWithResult(result: Intent) {
        val activity = view?.activity ?: return
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }

    fun stopPlayback() {
        player?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                Timber.w(e, "The preview was not playing")
            }
            it.release()
        }
        player = null
    }

    override fun clear() {
        stopPlayback()
        super.clear()
    }
}
