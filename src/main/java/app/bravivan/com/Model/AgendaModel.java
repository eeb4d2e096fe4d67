package app.bravivan.com.Model;

/**
 * One agenda row: its time, its topic and the speaker shown after the topic.
 */
public class AgendaModel {
    public String timing, topic, speaker;

    public AgendaModel(String timing, String topic, String speaker) {
        this.timing = timing;
        this.topic = topic;
        this.speaker = speaker;
    }

    public AgendaModel(String timing, String topic) {
        this(timing, topic, "");
    }

    public String getTopic() {
        return topic;
    }
}
