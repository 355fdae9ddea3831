/*
 * When run, starts a preview of whatever record the holder holds at that moment, since
 * holder.record is read at run time.
 */
package com.syvevia.pads.adapter;

final class RecordPreviewRunnable implements Runnable {
    final RecordListAdapter.ViewHolder holder;

    RecordPreviewRunnable(RecordListAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.startPreview(holder.record);
    }
}
