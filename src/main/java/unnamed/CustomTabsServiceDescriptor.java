/*
 * Custom Tabs service binder descriptor, with dollar signs turned into dots.
 */
package unnamed;

import android.os.IInterface;

public interface CustomTabsServiceDescriptor extends IInterface {
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');

}
