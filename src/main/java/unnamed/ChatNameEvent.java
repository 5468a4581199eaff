/*
 * Carries a nickname, which ChatSession posts as a sticky event.
 */
package unnamed;

public final class ChatNameEvent {
    private String name;

    public final String getName() {
        return this.name;
    }

    public ChatNameEvent(String name) {
        this.name = name;
    }
}
