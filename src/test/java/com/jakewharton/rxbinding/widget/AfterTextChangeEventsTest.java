/*
 * Checks under Robolectric that RxTextView.afterTextChangeEvents emits one event for the text
 * already present when subscribed, then one per edit, and none after unsubscribing. The
 * subscription comes after setText("ab"), so the first event carries "ab". setText("abc") and
 * append("d") each add one event, giving three with "abcd" last.
 */
package com.jakewharton.rxbinding.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AfterTextChangeEventsTest {

    @Test
    public void emitsAtOnceThenOncePerEditUntilUnsubscribed() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setText("ab");
        TestSubscriber<TextViewAfterTextChangeEvent> subscriber = new TestSubscriber<>();

        RxTextView.afterTextChangeEvents(editText).subscribe(subscriber);
        subscriber.assertValueCount(1);
        assertSame(editText, subscriber.getOnNextEvents().get(0).view());
        assertEquals("ab", subscriber.getOnNextEvents().get(0).editable().toString());

        editText.setText("abc");
        editText.append("d");
        subscriber.assertValueCount(3);
        assertEquals("abcd", subscriber.getOnNextEvents().get(2).editable().toString());

        subscriber.unsubscribe();
        // After unsubscribing, a further edit must leave the count at three.
        editText.setText("gone");
        subscriber.assertValueCount(3);
    }
}
