/*
 * Runnable that moves the thread's viewPager to its currentItem, reading both fields only when
 * run, not when built.
 */
package com.calvezo.b5d.utils;

class PagerSwitchTask implements Runnable{

    final PagerThread thread;

    PagerSwitchTask(PagerThread threadIn) {
        thread = threadIn;
    }

    @Override
    public void run() {
        thread.viewPager.setCurrentItem(thread.currentItem);
    }
}
