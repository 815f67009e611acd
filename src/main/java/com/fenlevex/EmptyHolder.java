/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenlevex;

public final class EmptyHolder {
}
