/*
 * Returns the language code of the default locale, such as "en", with no country part.
 */
package util;

import java.util.Locale;

public final class LocaleUtils {
    public static String currentLocale() {
        return Locale.getDefault().getLanguage();
    }
}
