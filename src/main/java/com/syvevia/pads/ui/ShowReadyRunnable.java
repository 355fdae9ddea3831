/*
 * Shared runnable that re-enables the menu button by setting MainActivity's readyToSwitch back to
 * true.
 */
package com.syvevia.pads.ui;

final class ShowReadyRunnable implements Runnable {
    public static final ShowReadyRunnable instance = new ShowReadyRunnable();

    @Override
    public final void run() {
        MainActivity.setReadyToSwitch(true);
    }
}
