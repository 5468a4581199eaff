/*
 * Walks the input once and appends one output character for each input character, so the result is
 * as long as the input. A null input throws NullPointerException at toCharArray, and an empty
 * input returns an empty string.
 */
package unnamed;

public final class PersianDigits {

    // Maps ASCII digits to Extended Arabic-Indic digits (U+06F0..U+06F9); other digits become a space
    public static String toPersianDigits(String input) {
        String result = "";
        char[] chars = input.toCharArray();
        int length = chars.length;

        int index = 0;
        while (index < length) {
            char ch = chars[index];
            // Character.isDigit accepts digits of any script, so a non-ASCII digit enters the
            // switch, matches no case and keeps the default of 32.
            if (Character.isDigit(ch)) {
                int mapped = 32;
                switch (ch) {
                    // Case labels are the codes of '0'..'9' (48..57), and each maps to 1776 + (ch
                    // - 48); e.g. '7' (55) becomes 1783, U+06F7.
                    case 48: {
                        mapped = 1776;
                        break;
                    }
                    case 49: {
                        mapped = 1777;
                        break;
                    }
                    case 50: {
                        mapped = 1778;
                        break;
                    }
                    case 51: {
                        mapped = 1779;
                        break;
                    }
                    case 52: {
                        mapped = 1780;
                        break;
                    }
                    case 53: {
                        mapped = 1781;
                        break;
                    }
                    case 54: {
                        mapped = 1782;
                        break;
                    }
                    case 55: {
                        mapped = 1783;
                        break;
                    }
                    case 56: {
                        mapped = 1784;
                        break;
                    }
                    case 57: {
                        mapped = 1785;
                        break;
                    }
                }

                // Each step rebuilds result with the mapped char appended; e.g. "a12" yields 'a'
                // followed by U+06F1 and U+06F2.
                result = new StringBuilder().append(result).append(((char) mapped)).toString();
            } else {
                result = new StringBuilder().append(result).append(ch).toString();
            }

            ++index;
        }

        return result;
    }
}
