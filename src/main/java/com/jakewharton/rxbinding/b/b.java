package com.jakewharton.rxbinding.b;

import android.text.Editable;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.ViewEvent;

/**
 * This event pairs a TextView with an Editable. ajf keeps the Editable reference as passed, with
 * no copy.
 */
public final class b extends ViewEvent<TextView> {
    private final Editable ajf;

    public static b a(TextView view, Editable editable) {
        return new b(view, editable);
    }

    private b(TextView view, Editable editable) {
        super(view);
        this.ajf = editable;
    }

    public Editable qM() {
        return this.ajf;
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof b)) {
            return false;
        }
        b other = (b) o;
        // view() results are compared by reference, while ajf is compared with equals.
        if (other.view() != view() || !this.ajf.equals(other.ajf)) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // 629 is 17 * 37. For example, hashes 1 and 2 give (1 + 629) * 37 + 2 = 23312.
        return (view().hashCode() + 629) * 37 + this.ajf.hashCode();
    }

    @Override
    public String toString() {
        return "TextViewAfterTextChangeEvent{editable=" + this.ajf + ", view=" + view() + '}';
    }
}
