// Stand-in for ASNE's OnRequestSocialPersonCompleteListener base type (ProGuard name com.github.gorbin.asne.core.a.h).
package com.github.gorbin.asne.core.a;

public interface h {
}
