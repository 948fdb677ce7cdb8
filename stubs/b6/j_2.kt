// Stand-in for obfuscated kotlin.collections extension helpers (chunked, dropLast, last, joinToString).
@file:JvmName("j_2")

package b6

fun <T> m0(list: Iterable<T>, size: Int) = list.chunked(size)

/** All elements but the last. */
fun <T> n0(list: List<T>) = list.dropLast(1)

fun <T> p0(list: List<T>) = list.last()

/** joinToString with Kotlin's default-argument mask: a null prefix or postfix is empty. */
fun <T> t0(list: Iterable<T>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, transform: ((T) -> CharSequence)?, mask: Int) =
    list.joinToString(separator, prefix ?: "", postfix ?: "", transform = transform)
