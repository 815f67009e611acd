// Stand-in for Universal Image Loader's QueueProcessingType (ProGuard name com.f.a.b.a.h).
package com.f.a.b.a;

public enum h {
    FIFO, LIFO
}
