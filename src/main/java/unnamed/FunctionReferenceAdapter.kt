/*
 * Callable-reference base class that passes arity, flags, owner class, receiver, name and
 * signature unchanged to ReferenceBase.
 */
package unnamed

import kotlin.jvm.internal.CallableReference

open class FunctionReferenceAdapter(arity: Int, flags: Int, ownerClass: Class<*>, receiver: Any?, name: String, signature: String) : ReferenceBase(arity, flags, ownerClass, receiver, name, signature) {

    /**
     * Unbound form: it takes flags last and supplies CallableReference.NO_RECEIVER as the
     * receiver.
     */
    constructor(arity: Int, ownerClass: Class<*>, name: String, signature: String, flags: Int) : this(arity, flags, ownerClass, CallableReference.NO_RECEIVER, name, signature)
}
