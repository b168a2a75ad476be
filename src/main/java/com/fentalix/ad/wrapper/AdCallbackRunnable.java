package com.fentalix.ad.wrapper;

final class AdCallbackRunnable implements Runnable {
    private final AdReadyCallback callback;
    private AdInitTask task;

    AdCallbackRunnable(AdInitTask task, AdReadyCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    public final void run() {
        PointsAdManager owner = task.owner;
        AdReadyCallback callback = this.callback;
        String adId = task.owner.adId;
    }

}
