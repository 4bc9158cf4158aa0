/*
 * Static helpers: two convert a platform GetTopicsResponse into TopicsData, and two wrap single
 * platform calls for text layout and nested scrolling. The converters copy each Topic's taxonomy
 * version, model version and id into a TopicEntry, keeping the response order.
 */
package unnamed;

import android.adservices.topics.EncryptedTopic;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.text.StaticLayout;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;

public abstract class TopicsResponseMapper {

    public static TopicsData fromTopicsResponse(GetTopicsResponse response) {
        response.getClass();
        ArrayList topicEntries = new ArrayList<>();
        for (Topic topic : response.getTopics()) {
            topicEntries.add(new TopicEntry(topic.getTaxonomyVersion(), topic.getModelVersion(), topic.getTopicId()));
        }
        // No encrypted topics are read here; Color3.EMPTY_LIST fills the second list.
        return new TopicsData(topicEntries, Color3.EMPTY_LIST);
    }

    public static TopicsData fromTopicsAndEncryptedTopics(GetTopicsResponse response) {
        response.getClass();
        ArrayList topicEntries = new ArrayList<>();
        for (Topic topic : response.getTopics()) {
            long taxonomyVersion = topic.getTaxonomyVersion();
            long modelVersion = topic.getModelVersion();
            int topicId = topic.getTopicId();
            topicEntries.add(new TopicEntry(taxonomyVersion, modelVersion, topicId));
        }
        ArrayList encryptedTopicEntries = new ArrayList<>();
        // Only this converter reads encrypted topics, so it needs a platform that provides
        // getEncryptedTopics.
        for (EncryptedTopic currentEncryptedTopic : response.getEncryptedTopics()) {
            byte[] encryptedTopic = currentEncryptedTopic.getEncryptedTopic();
            // Each field is null-checked with getClass, so one null field aborts the whole
            // conversion with NullPointerException.
            encryptedTopic.getClass();
            String keyIdentifier = currentEncryptedTopic.getKeyIdentifier();
            keyIdentifier.getClass();
            byte[] encapsulatedKey = currentEncryptedTopic.getEncapsulatedKey();
            encapsulatedKey.getClass();
            // The constructor takes key identifier, ciphertext and encapsulated key in that order,
            // which differs from the order of the getters above.
            encryptedTopicEntries.add(new EncryptedTopicEntry(keyIdentifier, encryptedTopic, encapsulatedKey));
        }
        return new TopicsData(topicEntries, encryptedTopicEntries);
    }

    public static final void disableBoundsForWidth(StaticLayout.Builder builder) {
        // Turns off glyph bounds for line width, so width is measured from advances.
        builder.setUseBoundsForWidth(false);
    }

    public static void setContentVelocitySafely(NestedScrollView nestedScrollView, float contentVelocity) {
        try {
            // LinkageError, which includes NoSuchMethodError, is swallowed, so on a runtime
            // library without this method the call does nothing.
            nestedScrollView.setFrameContentVelocity(contentVelocity);
        } catch (LinkageError e) {
        }
    }
}
