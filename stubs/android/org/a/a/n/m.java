// Stand-in for Smack 4.1 ProviderManager (ProGuard org.a.a.n.m); hands on to the real ProviderManager.
package org.a.a.n;

import org.jivesoftware.smack.provider.ProviderManager;

public class m {
    /** addExtensionProvider */
    public static void b(String elementName, String namespace, Object provider) {
        ProviderManager.addExtensionProvider(elementName, namespace, provider);
    }
}
