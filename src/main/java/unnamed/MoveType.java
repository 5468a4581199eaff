package unnamed;

/**
 * Each constant carries a vz tag, "1" to "3" in declaration order.
 */
public enum MoveType {
    @vz(a = "1")
    INSERT,
    @vz(a = "2")
    MOVE_NORMAL,
    @vz(a = "3")
    MOVE_THREE
}
