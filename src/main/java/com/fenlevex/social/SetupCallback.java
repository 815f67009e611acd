package com.fenlevex.social;

/**
 * Called, after all the networks was added to manager
 */
public interface SetupCallback {
    //Callback, called when setup complete
    public void onSetupComplete();
}
