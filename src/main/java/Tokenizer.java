/**
 * Splits a string into tokens separated by any run of the given delimiter characters and reads
 * them in order through one shared position. nextToken returns the next run of non-delimiters, and
 * nextInt reads leading decimal digits. countTokens counts every token from the start and leaves
 * the position where it was.
 */
final class Tokenizer {
    private int length;
    private int position;
    private String text;
    private String delimiters;

    public Tokenizer(String text, String delimiters) {
        this.text = text;
        this.delimiters = delimiters;
        this.length = this.text.length();
    }

    public final boolean hasMore() {
        this.skipDelimiters();
        return this.position < this.length;
    }

    public final int nextInt() {
        this.skipDelimiters();

        int val;
        char ch;
        // Stops at the first non-digit and leaves it unread, e.g. 12a gives 12 with the position
        // on a. With no digits the result is 0.
        for(val = 0; this.position < this.length && Character.isDigit(ch = this.text.charAt(this.position)); ++this.position) {
            val = val * 10 + ch - 48;
        }

        return val;
    }

    public final String nextToken() {
        this.skipDelimiters();
        int start = this.position;

        while(this.position < this.length && this.delimiters.indexOf(this.text.charAt(this.position)) == -1) {
            ++this.position;
        }

        // At the end of the text this returns an empty string.
        return this.text.substring(start, this.position);
    }

    private void skipDelimiters() {
        while(this.position < this.length && this.delimiters.indexOf(this.text.charAt(this.position)) >= 0) {
            ++this.position;
        }

    }

    public final int countTokens() {
        int savedPos = this.position;
        int count = 0;

        this.position = 0;
        while(this.hasMore()) {
            if (this.position < this.length) {
                ++count;
            }

            while(this.position < this.length && this.delimiters.indexOf(this.text.charAt(this.position)) == -1) {
                ++this.position;
            }
        }

        this.position = savedPos;
        return count;
    }
}
