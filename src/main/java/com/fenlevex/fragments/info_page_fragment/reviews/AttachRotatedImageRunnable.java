/*
 * Finishes a rotation job by passing the rotated file's path to AddReviewFragment.access$3800 with
 * false, then clearing the shared camera URI.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

class AttachRotatedImageRunnable
    implements Runnable { 
        final RotateImageRunnable task;
    
    @Override
    public void run() {
        AddReviewFragment.access$3800( task.fragment, task.fragment.rotatedPath, false );
        AddReviewFragment.sharedCameraUri = null;
    }

    AttachRotatedImageRunnable( final RotateImageRunnable task ) {
        super();
        this.task = task;
    }
}
