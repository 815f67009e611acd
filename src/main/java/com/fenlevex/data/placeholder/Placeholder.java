/*
 * Declares an empty class that has no fields or methods.
 */
package com.fenlevex.data.placeholder;

public class Placeholder {}
