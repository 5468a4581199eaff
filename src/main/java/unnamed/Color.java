package unnamed;

/**
 * MatchState.isValid accepts only RED and BLUE, so NOTHING makes a state invalid.
 */
public enum Color {
    @vz(a = "1")
    RED,
    @vz(a = "2")
    BLUE,
    @vz(a = "3")
    NOTHING
}
