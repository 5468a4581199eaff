/*
 * isEmpty treats null and "" alike. toLowerCaseOrDefault maps both to "_default_instance" and
 * lowercases in the default locale, unlike the Locale.US variant.
 */
package unnamed;

import java.util.Locale;

public final class StringUtils {
	static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	static String toLowerCaseOrDefault(String str) {
		if (isEmpty(str)) {
			str = "_default_instance";
		}
		return str.toLowerCase();
	}

	static String toLowerCaseEnglish(String str) {
		if (str == null) {
			return null;
		}
		return str.toLowerCase(Locale.US);
	}
}
