// Stand-in for Batch's Feature (Maven Central doesn't serve Batch): one unlocked feature, named by
// its reference.
package com.batch.android;

public class Feature {
    private final String reference;

    public Feature(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }
}
