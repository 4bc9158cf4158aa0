// Stand-in for Batch's Offer (Maven Central doesn't serve Batch): the features an offer unlocks
// and its extra parameters.
package com.batch.android;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Offer {
    private final List<Feature> features;
    private final Map<String, String> additionalParameters;

    public Offer(List<Feature> features, Map<String, String> additionalParameters) {
        this.features = Collections.unmodifiableList(features);
        this.additionalParameters = Collections.unmodifiableMap(additionalParameters);
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public Map<String, String> getOfferAdditionalParameters() {
        return additionalParameters;
    }
}
