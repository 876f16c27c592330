/*
 * Contract for a suspend call that yields a single string.
 */
package app.repository.contracts

interface StringFetcher {

    suspend fun fetchString(): String
}
