/*
 * Declares a string-valued token holder that can be copied and tested with contains.
 */
package app.tokens;

public interface TokenSet {
    TokenSet copy();

    boolean contains(String value);

    String getValue();

    @Override
    String toString();
}
