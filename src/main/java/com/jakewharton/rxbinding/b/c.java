package com.jakewharton.rxbinding.b;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class c implements Observable.OnSubscribe<b> {
    final TextView ajg;

    c(TextView view) {
        this.ajg = view;
    }

    @Override
    public void call(final Subscriber<? super b> subscriber) {
        // Only afterTextChanged emits. The other two callbacks are deliberately empty.
        MainThreadSubscription.verifyMainThread();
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
        // The subscription added here removes this same watcher instance in onUnsubscribe.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                c.this.ajg.removeTextChangedListener(watcher);
            }
        });
        // The watcher is attached first, then the current editable is emitted at once. Subscribers
        // therefore get an event before any edit.
        subscriber.onNext(b.a(this.ajg, this.ajg.getEditableText()));
    }
}
