/*
 * Checked exception ApiTask.execute raises when it cannot start, carrying the task that failed.
 */
package com.fenlevex.api;

public class ApiException extends Exception {

    final ApiTask task;

    public ApiException(ApiTask task, String detailMessage) {
        super(detailMessage);
        this.task = task;
    }
}
