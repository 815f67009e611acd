package com.fenlevex.api.client.response;

/** The answer of a request that only reports success (GOOD). */
public class SimpleResponse {

    /**
     * Fixed when built; true means the request succeeded.
     */
    public final boolean good;

    public SimpleResponse(boolean good) {
        this.good = good;
    }

    @Override
    public String toString() {
        return "SimpleResponse{good=" + good + "}";
    }
}
