/*
 * Holds a single unbound Kotlin property reference to a boolean getter on `AlarmModel` as a shared
 * singleton, so callers reuse one reference object. The "Z" in the JVM signature marks the boolean
 * return type.
 */
package unnamed

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to AlarmModel.vibrating.
class VibratingPropertyRef(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(receiver, owner, name, signature, flags) {

    companion object {
        @JvmField
        val INSTANCE = VibratingPropertyRef(
            CallableReference.NO_RECEIVER,
            AlarmModel::class.java,
            "vibrating",
            "getVibrating()Z",
            0
        )
    }
}
