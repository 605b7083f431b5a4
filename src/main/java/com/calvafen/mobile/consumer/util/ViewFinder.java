/*
 * Walks a view hierarchy depth-first and returns every descendant assignable to the given class,
 * in pre-order, excluding the root group itself.
 */
package com.calvafen.mobile.consumer.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public class ViewFinder
{
    public static <V> List<V> findViewsOfType(ViewGroup group, Class<V> type)
    {
        List<V> allViews = new LinkedList<>();
        final int childCount = group.getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            View child = group.getChildAt(i);
            // A matching ViewGroup is added and then still searched, so a parent always comes
            // before its children in the list.
            if (type.isAssignableFrom(child.getClass()))
            {
                allViews.add((V) child);
            }

            if (child instanceof ViewGroup)
            {
                allViews.addAll(findViewsOfType((ViewGroup) child, type));
            }
        }

        return allViews;
    }

    /**
     * Returns every descendant, since all of them are Views.
     */
    public static List<View> findAllViews(ViewGroup group)
    {
        return findViewsOfType(group, View.class);
    }
}
