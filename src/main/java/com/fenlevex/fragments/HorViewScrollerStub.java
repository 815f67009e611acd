/*
 * Empty package-private class with no fields or methods.
 */
package com.fenlevex.fragments;

class HorViewScrollerStub {}
