/*
 * Adds the lifecycle calls the game screen makes (attach a presenter, resume, detach, destroy) to
 * the match callbacks.
 */
package unnamed;

/**
 * The online match as the game screen drives it.
 */
public interface GameEngine extends MatchListener {
    void attachPresenter(GamePresenter presenter);

    void resume();

    void detach();

    void destroy();
}
