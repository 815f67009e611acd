/*
 * Polls the touch listener's gestureFinished every 1 ms for up to 5000 steps and quits once a new
 * touch clears it. If all steps pass, it sends message 5000 to handler5 and sets the listener to
 * scrolling down with offsetDelta equal to delay, the listener's maxDistance.
 */
package com.fenlevex.fragments.order;

import java.util.concurrent.TimeUnit;

class ScrollDelayRunnable implements Runnable {
    final OrdersListTouchListener touchListener;
    final int delay;

    ScrollDelayRunnable(OrdersListTouchListener touchListener, int delay) {
        this.touchListener = touchListener;
        this.delay = delay;
    }

    @Override
    public void run() {
        for (int i = 1; i <= 5000; i++) {
            try {
                TimeUnit.MILLISECONDS.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (touchListener.gestureFinished) {
                if (i == 5000) { // если задержка дошла до 5 сек
                    touchListener.fragment.handler5.sendEmptyMessage(i); // отослать handler5
                    touchListener.scrollingDown = true; // установить состояние, что скроллинг вниз
                    touchListener.offsetDelta = delay;
                }
            } else {
                break;
            }
        }
    }
}
