package unnamed;

/**
 * The app's in-app products, all of type "inapp": premium (also at the sale price), no ads (for
 * good, or for 30 days), the hard level of each game, and the QR and NFC games.
 */
public final class BillingConstants {
    public static final String[] productIds = {
            "premium_version", "premium_version_sale", "remove_ads", "remove_ads_30", "captcha_hard",
            "equation_hard", "shapes_hard", "cards_hard", "maze_hard", "qr", "nfc"
    };

    private BillingConstants() {
    }
}
