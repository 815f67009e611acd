// Stand-in for Universal Image Loader's Md5FileNameGenerator (ProGuard name com.f.a.a.a.b.c_2), handed to the
// configuration; this stand-in keeps no disk cache, so it names nothing.
package com.f.a.a.a.b;

/**
 * Empty here; the library's Md5FileNameGenerator names each cached file by an MD5 hash of its URI.
 */
public class c_2 {
}
