/*
 * Pairs a LoginFragment with a Configuration, so that a check of the configuration's orientation
 * can be posted and run later.
 */
package com.fenlevex.fragments.activation;

import android.content.res.Configuration;

class ConfigurationChangeRunnable implements Runnable {
    final LoginFragment fragment;
    final Configuration configuration;

    ConfigurationChangeRunnable(LoginFragment loginFragment, Configuration configuration2) {
        this.fragment = loginFragment;
        this.configuration = configuration2;
    }


    public void run() {
        if (this.configuration.orientation == 2) {
        }
    }
}
