/*
 * Declares an empty final class, Anim, with no fields or methods.
 */
package com.beldaza.multiimagechooser;

public final class Anim {
}
