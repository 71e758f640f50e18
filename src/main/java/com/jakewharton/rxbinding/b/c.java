package com.jakewharton.rxbinding.b;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.a.a_2;
import rx.c_2;
import rx.i;

final class c implements c_2.a<b> {
    final TextView ajg;

    c(TextView view) {
        this.ajg = view;
    }

    @Override
    public void call(final i<? super b> subscriber) {
        // Only afterTextChanged emits. The other two callbacks are deliberately empty.
        com.jakewharton.rxbinding.a.a.qH();
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits that arrive after unsubscribing are dropped rather than delivered.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(b.a(c.this.ajg, s));
                }
            }
        };
        this.ajg.addTextChangedListener(watcher);
        // The a_2 added here removes this same watcher instance in qK.
        subscriber.add(new a_2() {
            @Override
            protected void qK() {
                c.this.ajg.removeTextChangedListener(watcher);
            }
        });
        // The watcher is attached first, then the current editable is emitted at once. Subscribers
        // therefore get an event before any edit.
        subscriber.onNext(b.a(this.ajg, this.ajg.getEditableText()));
    }
}
