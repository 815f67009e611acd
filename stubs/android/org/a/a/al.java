// Stand-in for Smack 4.1 XMPPConnection (ProGuard org.a.a.al): the real interface, so the managers of the real
// Smack take the app's connection (com.fenlevex.smack_messenger.SmackConnection) as it is.
package org.a.a;

import org.jivesoftware.smack.XMPPConnection;

public interface al extends XMPPConnection {
}
