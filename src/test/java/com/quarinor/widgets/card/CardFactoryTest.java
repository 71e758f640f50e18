/*
 * CardFactory builds a card from a class name: a known card class yields an instance of it, and a
 * name with no class behind it yields null instead of an exception.
 */
package com.quarinor.widgets.card;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quarinor.widgets.example.ExampleCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardFactoryTest {

    @Test
    public void buildsTheNamedCardOrNull() {
        Application context = RuntimeEnvironment.getApplication();
        assertTrue(CardFactory.createCard(context, ExampleCard.class.getName()) instanceof ExampleCard);
        // No such class exists, so the result is null.
        assertNull(CardFactory.createCard(context, "com.quarinor.widgets.example.NoSuchCard"));
    }
}
