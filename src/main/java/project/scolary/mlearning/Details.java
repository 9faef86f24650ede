/*
 * Reports whether a string repeats a character by searching for each one again after its own
 * position. For "aba", the 'a' at 0 is found again at 2, and an empty string gives false.
 */
package project.scolary.mlearning;

public class Details {

    /**
     * True when some character stands in the string more than once.
     */
    public boolean countDupChars(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (str.indexOf(str.charAt(i), i + 1) != -1) {
                return true;
            }
        }
        return false;
    }
}
