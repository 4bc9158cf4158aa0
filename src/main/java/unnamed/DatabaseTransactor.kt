/*
 * Runs database work on a TransactionHost. withStatement prepares a statement, hands it to a block
 * and closes it on every path. performTransaction begins a transaction in the requested mode and
 * runs a suspend block with a TransactionCallback. It marks the transaction successful only if the
 * block returns, and always ends it afterwards.
 */
package unnamed

import java.lang.reflect.Method

class DatabaseTransactor(
    val transactionHost: TransactionHost
) : TransactionRunner, TransactionSupport {

    override suspend fun withStatement(
        sql: String,
        block: (Any?) -> Any?
    ): Any? {
        val lease = transactionHost.prepare(sql)
        val result = try {
            block(lease)
        } catch (e: Throwable) {
            // On failure the lease is closed with the thrown error, which is then rethrown. On
            // success it is closed with null before the result is returned.
            AnimationRunner.closeFinally(lease, e)
            throw e
        }
        AnimationRunner.closeFinally(lease, null)
        return result
    }

    override fun getDatabaseHost(): DatabaseHost = transactionHost

    /**
     * Reports whether the host's transaction is currently open.
     */
    override suspend fun isInTransaction(): Any? = transactionHost.transaction.inTransaction()

    override suspend fun runInTransaction(type: TransactionTask, block: suspend (TransactionEntryPoint) -> Any?): Any? =
        performTransaction(type, block)

    suspend fun performTransaction(type: TransactionTask, block: suspend (TransactionEntryPoint) -> Any?): Any? {
        val transaction = transactionHost.transaction
        transaction.inTransaction()
        when (type) {
            TransactionTask.DEFERRED -> {
                // Begins through reflectively looked-up methods, falling back to a plain begin.
                val callbackId = 0
                val database = transaction.database
                val callbackClass = Transaction.beginMethod.value
                if (callbackClass == null) {
                    transaction.beginTransaction()
                } else {
                    val executorField = Transaction.sessionMethod.value
                    if (executorField == null) {
                        transaction.beginTransaction()
                    } else {
                        val executeInTransactionMethod = callbackClass as Method
                        val getWritableMethod = executorField as Method
                        // The session object is fetched from the database reflectively, and the
                        // begin method is invoked on it with the fixed arguments 0, null, 0 and
                        // null.
                        val writableDb = getWritableMethod.invoke(database)
                        if (writableDb != null) {
                            executeInTransactionMethod.invoke(writableDb, callbackId, null, callbackId, null)
                        } else {
                            ErrorLog.illegalState("Required value was null.")
                        }
                    }
                }
            }
            TransactionTask.IMMEDIATE -> {
                // IMMEDIATE begins non-exclusively, while EXCLUSIVE uses the plain
                // beginTransaction.
                transaction.beginTransactionNonExclusive()
            }
            TransactionTask.EXCLUSIVE -> {
                transaction.beginTransaction()
            }
        }
        val result: Any?

        try {
            val callback = TransactionCallback(this, 1)
            result = block(callback)
            // This line is reached only if the block returns normally. If the block throws, the
            // finally block still ends the transaction, but it is never marked successful.
            transaction.setTransactionSuccessful()
        } finally {
            transaction.endTransaction()
            // The open state is checked again after endTransaction, so it is read both before and
            // after the transaction runs.
            transaction.inTransaction()
        }

        return result
    }
}
