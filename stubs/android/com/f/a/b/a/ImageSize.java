// Stand-in for Universal Image Loader's ImageSize (core.assist; the project never names it):
// a() = width, b() = height of the target size.
package com.f.a.b.a;

public class ImageSize {
    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int a() {
        return width;
    }

    public int b() {
        return height;
    }
}
