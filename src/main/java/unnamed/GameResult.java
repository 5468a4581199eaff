package unnamed;

public enum GameResult {
    @EnumValue(value = "1") WIN,
    @EnumValue(value = "2") DRAW,
    /**
     * The only result without an EnumValue.
     */
    GAME_IS_NOT_FINISHED,
    @EnumValue(value = "3") TIME_FINISHED,
    @EnumValue(value = "4") DISCONNECTED,
    @EnumValue(value = "5") RESIGN
}
