/*
 * Static state that the activation and login listeners share across page changes.
 */
package com.fenlevex.fragments.activation;

public class SharedState {

        public static String pendingTag = "";
        public static int pendingCount = 0;
}
