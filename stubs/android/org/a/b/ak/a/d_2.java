// Stand-in for Smack 4.1 DataForm.Type (ProGuard org.a.b.ak.a.d_2).
package org.a.b.ak.a;

public enum d_2 {
    form, submit, cancel, result
}
