/*
 * Mutable tokenizer state: the collected tokens, the current quote character, an escape flag and
 * the text.
 */
package unnamed;

import java.util.List;

public class ParseState {
    public List<String> tokens;

    public char quoteChar = 0;

    public boolean escaped = false;

    public String text;
}
