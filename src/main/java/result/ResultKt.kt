/*
 * Adds helpers that check, print, chain and convert this package's Result, including bridges from
 * kotlin.Result.
 */
package result

fun <T> List<Result<T>>.containsFailure(): Boolean {
    return this.any { it is Result.Failure }
}

fun <T> Result<T>.describe(): String = when (this) {
    is Result.Success -> "Success {${this.value}}"
    is Result.Failure -> "Failure {${this.throwable}}"
}

/**
 * Here getOrThrow cannot throw, because a failure has already returned above.
 */
fun <T> kotlin.Result<T>.resultOf(): Result<T> {
    exceptionOrNull()?.let {
        return Result.Failure(it)
    }
    return Result.Success(getOrThrow())
}

/**
 * A Failure passes through unchanged, so map runs only on a Success, and a Failure that map
 * returns also ends the chain.
 */
fun <T, R> Result<T>.flatMap(map: (T) -> Result<R>) = when(this) {
    is Result.Success -> map(this.value)
    is Result.Failure -> this
}

suspend fun <T, R> Result<T>.flatMapSuspending(transform: suspend (T) -> Result<R>) = when(this) {
    is Result.Success -> transform(this.value)
    is Result.Failure -> this
}

/**
 * Same as resultOf: a kotlin.Result becomes this package's Result.
 */
fun <T> kotlin.Result<T>.toResult(): Result<T> = resultOf()

/**
 * This and asResult below also just delegate to resultOf.
 */
fun <T> kotlin.Result<T>.mapToResult(): Result<T> = resultOf()

fun <T> kotlin.Result<T>.asResult(): Result<T> = resultOf()
