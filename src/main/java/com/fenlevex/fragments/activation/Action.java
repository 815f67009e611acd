/*
 * Single no-argument operation; LoginFragment keeps one in its action field.
 */
package com.fenlevex.fragments.activation;

public interface Action {
    void run();
}
