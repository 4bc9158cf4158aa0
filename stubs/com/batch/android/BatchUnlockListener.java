// Stand-in for Batch's BatchUnlockListener (Maven Central doesn't serve Batch): told of an offer
// redeemed automatically; the stand-in Batch redeems none.
package com.batch.android;

public interface BatchUnlockListener {
    void onRedeemAutomaticOffer(Offer offer);
}
