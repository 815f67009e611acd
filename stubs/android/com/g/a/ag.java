// Stand-in for Picasso's LoadedFrom (ProGuard name com.g.a.ag): where a loaded bitmap came from.
package com.g.a;

public enum ag {
    MEMORY, DISK, NETWORK
}
