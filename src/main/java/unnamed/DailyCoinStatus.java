/*
 * Serializable read-only result with the time left before the next daily coin, an
 * UpdateResourceDto and a message.
 */
package unnamed;

import java.io.Serializable;

public final class DailyCoinStatus implements Serializable {
    private int nextDailyCoinRemainingTime;
    private UpdateResourceDto resource;
    private String message;

    public final int getNextDailyCoinRemainingTime() {
        return nextDailyCoinRemainingTime;
    }

    public final UpdateResourceDto getResource() {
        return this.resource;
    }

    public final String getMessage() {
        return message;
    }
}
