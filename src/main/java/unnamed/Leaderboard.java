/*
 * Leaderboard result with a total user count and three entry lists (top, near, bottom); totalUsers
 * has no getter, and each list is returned as stored.
 */
package unnamed;

import java.util.List;

public final class Leaderboard {

    private int totalUsers;
    private List<LeaderboardEntry> top;
    private List<LeaderboardEntry> near;
    private List<LeaderboardEntry> bottom;

    public final List<LeaderboardEntry> getTop() {
        return top;
    }

    public final List<LeaderboardEntry> getNear() {
        return near;
    }

    public final List<LeaderboardEntry> getBottom() {
        return bottom;
    }
}
