/*
 * Carries the quote text picked in the subscribe grid, posted through EventBus.
 */
package unnamed;

public final class TopicSelectedEvent {
    private String topic;

    public final String getTopic() {
        return topic;
    }

    public TopicSelectedEvent(String topic) {
        this.topic = topic;
    }
}
