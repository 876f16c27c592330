package util2

/**
 * Returns a new list with one index replaced; an out-of-range index changes nothing.
 */
fun <E> Iterable<E>.replaceAt(index: Int, replacement: E): List<E> = mapIndexed { idx, item ->
    if (idx == index) replacement else item
}
