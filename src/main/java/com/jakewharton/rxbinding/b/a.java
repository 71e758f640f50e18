package com.jakewharton.rxbinding.b;

import android.widget.TextView;

import rx.c_2;

public final class a {
    /**
     * The view is checked against null with this message before c is built. c attaches its watcher
     * only inside call.
     */
    public static c_2<b> b(TextView view) {
        com.jakewharton.rxbinding.a.a.checkNotNull(view, "view == null");
        return c_2.a(new c(view));
    }
}
