/*
 * Lists the two code challenge methods, each tied to its string form.
 */
package auth.login

enum class CodeChallengeMethod(value: String) {
    S256("S256"), PLAIN("plain");
}
