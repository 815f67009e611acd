// Stand-in for the step interface of Play Services' obfuscated package com.google.android.gms.b,
// implemented by the project's classes j, l, n and s.
package com.google.android.gms.b;

interface g {
    void a(byte[] input, byte[] output);
}
