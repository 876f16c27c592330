/*
 * Holds one non-null string and checks whether it equals a token of a comma-separated list given
 * to contains. copy builds a new instance over the same string, and equals, hashCode and toString
 * all follow that string alone.
 */
package app.tokens;

import java.util.regex.Pattern;

public class DelimitedTokenSet implements TokenSet {
    private static final Pattern SPACE_PATTERN = Pattern.compile(" ");
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");
    private final String value;

    public DelimitedTokenSet(String tokens) {
        if (tokens == null) throw new IllegalArgumentException();
        value = tokens;
    }

    @Override public TokenSet copy() {
        return new DelimitedTokenSet(getValue());
    }

    /**
     * Returns true if this value is empty or equals one of the comma-separated
     * tokens of the given list, spaces ignored.
     */
    @Override public boolean contains(String value) {
        // An empty stored value matches any list, so this check comes before the list is read.
        if ("".equals(this.value)) {
            return true;
        }
        // Every space is removed, even inside tokens: with stored "bc", the list "a, b c" becomes
        // "a,bc" and matches.
        value = SPACE_PATTERN.matcher(value).replaceAll("");
        for (String token : COMMA_PATTERN.split(value)) {
            if (this.value.equals(token)) {
                return true;
            }
        }
        return false;
    }

    @Override public String getValue() {
        return value;
    }

    @Override public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DelimitedTokenSet that = (DelimitedTokenSet) object;

        return value.equals(that.value);
    }

    @Override public int hashCode() {
        return value.hashCode();
    }

    @Override public String toString() {
        return getValue();
    }
}
