/*
 * Serializable subscription status with a remaining time, a subscribed flag and a duration
 * description, exposed only through getters.
 */
package unnamed;

import java.io.Serializable;

public final class SubscriptionDto implements Serializable {
  private String durationDescription;
  private int remainingTime;
  private boolean subscribed;

  public final int getRemainingTime() {
    return remainingTime;
  }

  public final boolean isSubscribed() {
    return subscribed;
  }

  public final String getDurationDescription() {
    return durationDescription;
  }
}
