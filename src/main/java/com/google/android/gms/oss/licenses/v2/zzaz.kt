/*
 * A view model that keeps a state holder starting at zzat.zza and exposes it read-only through
 * zza(). zzb() launches zzay on a coroutine scope that is created lazily and stored on the view
 * model, unless the state is already a zzas. zzc runs zzaw with the application and the given zzt
 * on the zzg.zza() context.
 */
package com.google.android.gms.oss.licenses.v2

import android.app.Application
import com.google.android.gms.internal.oss_licenses.zzg
import com.google.android.gms.internal.oss_licenses.zzt
import unnamed.AppViewModel
import unnamed.ClosableScope
import unnamed.CommonUtils
import unnamed.CoroutineBuilders
import unnamed.CoroutineDispatchers
import unnamed.EmptyExecutionContext
import unnamed.ExecutionContext
import unnamed.MainDispatcherHolder
import unnamed.MissingDispatcherError
import unnamed.MutableStateHolder
import unnamed.ReadOnlyStateHolder
import unnamed.ScopeLock
import unnamed.StateHolder
import unnamed.StateHolderImpl
import unnamed.StateHolders

class zzaz(application: Application) : AppViewModel(application) {

  /**
   * Only code in this class or the companion's zzd accessor can write to this holder.
   */
  private val zza: MutableStateHolder = StateHolders.create(zzat.zza)
  /**
   * This wraps the same underlying holder, so readers of zza() see every update but cannot write.
   */
  private val zzb: StateHolder = ReadOnlyStateHolder(zza as StateHolderImpl)

  fun zza(): StateHolder = zzb

  fun zzb() {
    // Once the state is a zzas, further calls return without launching anything.
    if ((zza as StateHolderImpl).value is zzas) {
      return
    }
    // Holding the lock means concurrent callers create and register at most one scope under the
    // key, and later calls reuse it.
    val closeable = synchronized(ScopeLock.lock) {
      var scope = getCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY") as ClosableScope?
      if (scope == null) {
        var context: ExecutionContext = EmptyExecutionContext.instance
        try {
          CoroutineDispatchers.background
          // If no main dispatcher can be resolved, the empty context is kept, so the scope carries
          // only the job.
          context = MainDispatcherHolder.dispatcher.immediate
        } catch (e: MissingDispatcherError) {
          // No main dispatcher available; keep the empty context.
        } catch (e: IllegalStateException) {
        }
        scope = ClosableScope(context.plus(CommonUtils.supervisorJob()))
        addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", scope)
      }
      scope
    }
    CoroutineBuilders.launch(closeable, null, null, zzay(this, null), 3)
  }

  suspend fun zzc(zzt: zzt): Any {
    val application: Application = getApplication()
    return CoroutineBuilders.withContext(zzg.zza(), zzaw(application, zzt, null))
  }

  companion object {

    @JvmStatic
    fun zzd(viewModel: zzaz): MutableStateHolder = viewModel.zza
  }
}
