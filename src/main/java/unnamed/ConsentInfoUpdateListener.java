/*
 * Callback contract that reports a failed consent-information update along with its error.
 */
package unnamed;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdateFailure(ConsentError error);
}
