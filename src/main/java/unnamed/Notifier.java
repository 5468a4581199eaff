/*
 * Takes everything a notification needs in one call: its title, its message text and the optional
 * url.
 */
package unnamed;

/**
 * Shows a notification; a tap opens the app with the url, if any, as the intent's data.
 */
public interface Notifier {
    void show(String title, String message, String url);
}
