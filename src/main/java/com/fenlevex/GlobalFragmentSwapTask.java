/*
 * Performs one per-page step of GlobalActivity.onPageShown: toPage is handed to a on the result of
 * a from the activity's fragment manager, then c is called. The alpha pair is used only at depth
 * 0, and the none pair otherwise.
 */
package com.fenlevex;

import android.support.v4.app.ba;

import com.fenlevex.fragments.PageContainerFragment;

class GlobalFragmentSwapTask extends com.beldaza.multiimagechooser.c.a_2<ba, ba, Void> {

    final GlobalActivity activity;
    private PageContainerFragment fromPage;
    private PageContainerFragment toPage;
    private int depth;

    public GlobalFragmentSwapTask(GlobalActivity activity, PageContainerFragment from, PageContainerFragment to, int depth) {
        super();
        this.activity = activity;
        this.fromPage = from;
        this.toPage = to;
        this.depth = depth;
    }

    @Override
    protected Void a(ba... transactions) {
        transactions[0] = activity.getSupportFragmentManager().a();
        if (depth == 0) {
            transactions[0].a(R.anim.enter_from_alpha, R.anim.exit_to_alpha);
        } else {
            transactions[0].a(R.anim.animation_none, R.anim.animation_none);
        }
        transactions[0].a(toPage).c();
        return null;
    }

    @Override
    protected void a(Void aVoid) {
        // Completion adds nothing to the base step, unlike FragmentSwapTask, which may call b on
        // the drawer.
        super.a(aVoid);
    }
}
