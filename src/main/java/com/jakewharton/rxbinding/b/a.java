package com.jakewharton.rxbinding.b;

import android.widget.TextView;

import rx.Observable;

public final class a {
    /**
     * The view is checked against null with this message before c is built. c attaches its watcher
     * only inside call.
     */
    public static Observable<b> b(TextView view) {
        com.jakewharton.rxbinding.internal.Preconditions.checkNotNull(view, "view == null");
        return Observable.create(new c(view));
    }
}
