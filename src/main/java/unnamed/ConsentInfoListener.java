package unnamed;

/**
 * General callback interface for consent info changes.
 */
public interface ConsentInfoListener
{
    /**
     * Called when the consent information of this instance has been successfully updated.
     */
    void onConsentInfoUpdateSuccess();
}
