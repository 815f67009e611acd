/*
 * Runs after a message tap to mark that message read and redraw the adapter. Any exception is
 * printed instead of escaping the handler.
 */
package com.fenlevex.fragments.messages;

class DelayedRefresh implements Runnable {

    final MessageClickListener listener;

    DelayedRefresh(MessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.message.setReadNotify(true);
            listener.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
