/*
 * Backs RandomBase with ThreadLocalRandom and fetches the calling thread's generator on every use,
 * so no single instance is shared across threads.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randombase.RandomBase

class CurrentThreadRandom : RandomBase() {

    override fun nextInt2(start: Int, endExclusive: Int): Int =
        ThreadLocalRandom.current().nextInt(start, endExclusive)

    override val random: Random
        get() = ThreadLocalRandom.current()
}
