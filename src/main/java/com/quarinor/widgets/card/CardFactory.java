/*
 * Builds a card view by reflection from a fully qualified class name, using the class's public
 * constructor that takes a Context.
 */
package com.quarinor.widgets.card;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CardFactory {
    /**
     * Returns null if the class is missing, has no public Context constructor, can't be
     * instantiated or its constructor throws. A class that isn't a CardItemView instead fails the
     * cast with a ClassCastException, which isn't caught.
     */
    public static CardItemView createCard(Context context,String className){
        CardItemView cardItemView = null;
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> ctor = clazz.getConstructor(Context.class);
            cardItemView = (CardItemView)ctor.newInstance(context);
        } catch (IllegalAccessException | ClassNotFoundException | InvocationTargetException | NoSuchMethodException | InstantiationException e) {
        }
        return cardItemView;
    }
}
