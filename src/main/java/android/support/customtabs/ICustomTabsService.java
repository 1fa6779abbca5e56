package android.support.customtabs;

import android.os.IInterface;

/**
 * Binder interface of a browser's custom tabs service, as CustomTabsSessionHolder keeps it.
 */
public interface ICustomTabsService extends IInterface {
}
