/*
 * A leaderboard list item holding a row type and an optional entry. The no-argument form builds a
 * type 2 separator with no entry.
 */
package unnamed;

import com.melratec.dooz12.R;

public final class LeaderboardRow extends TimedValue {
    private int rowType;
    private LeaderboardEntry subject;

    public LeaderboardRow() {
        this(2, null);
    }

    public LeaderboardRow(int rowType, LeaderboardEntry subject) {
        this.rowType = rowType;
        this.subject = subject;
    }

    @Override
    public final int getViewType() {
        return this.rowType;
    }

    /**
     * Type 2 uses the separator layout; type 1 and every other type use the row layout.
     */
    @Override
    public final int getLayoutId() {
        if (rowType == 2) {
            return R.layout.leaderboard_separator;
        } else if (rowType == 1) {
            return R.layout.leaderboard_row;
        } else {
            return R.layout.leaderboard_row;
        }
    }

    public final LeaderboardEntry getSubject() {
        return subject;
    }

}
