/*
 * Holds a numeric status code and an optional name. Code 1 is pending, 2 is accepted and 3 is
 * failed; any other code matches none of the three. The name constructor always starts pending.
 */
package unnamed;

public final class ChatStatus {
    private int status;
    private String name;

    public final String getName() {
        return this.name;
    }

    public final boolean isFailed() {
        return this.status == 3;
    }

    public final boolean isPending() {
        return this.status == 1;
    }

    public final boolean isAccepted() {
        return this.status == 2;
    }

    public ChatStatus(int status) {
        this.status = status;
    }

    public ChatStatus(String name) {
        this(1);
        this.name = name;
    }
}
