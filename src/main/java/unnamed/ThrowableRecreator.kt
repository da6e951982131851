/*
 * Four function objects each rebuild a throwable through a reflected constructor and return null
 * instead of throwing when construction fails. They differ in what they pass to the constructor:
 * nothing, the message, the cause, or the message and the cause. The first two attach the original
 * as the cause afterwards with initCause.
 */
package unnamed

import java.lang.reflect.Constructor

class ThrowableRecreator(private val constructor: Constructor<*>) : (Throwable) -> Throwable? {
    override fun invoke(throwable: Throwable): Throwable? {
        return try {
            (constructor.newInstance() as Throwable).also {
                it.initCause(throwable)
            }
        } catch (ex: Throwable) {
            null
        }
    }
}

class ThrowableMessageRecreator(private val constructor: Constructor<*>) : (Throwable) -> Throwable? {
    override fun invoke(throwable: Throwable): Throwable? {
        return try {
            (constructor.newInstance(throwable.message) as Throwable).also {
                it.initCause(throwable)
            }
        } catch (ex: Throwable) {
            null
        }
    }
}

class ThrowableCauseRecreator(private val constructor: Constructor<*>) : (Throwable) -> Throwable? {
    override fun invoke(throwable: Throwable): Throwable? {
        return try {
            // The cause goes in through the constructor, so initCause is not called, since it
            // throws once a cause is set.
            constructor.newInstance(throwable) as Throwable
        } catch (ex: Throwable) {
            null
        }
    }
}

class ThrowableMessageAndCauseRecreator(private val constructor: Constructor<*>) : (Throwable) -> Throwable? {
    override fun invoke(throwable: Throwable): Throwable? {
        return try {
            constructor.newInstance(throwable.message, throwable) as Throwable
        } catch (ex: Throwable) {
            null
        }
    }
}
