package com.zenvovio.android.damobile.util.glide;

import android.view.View;
import android.view.ViewGroup;

/**
 * Recursively traverses all views in a layout parameter, process them with a ViewProcessor, if nested in
 * ViewGroup, a View gets traversed using depth first search.
 *
 */
public class LayoutTraverser
{

    private final ViewProcessor viewProcessor;

    /**
     * Instances are made through build.
     */
    private LayoutTraverser(ViewProcessor viewProcessor)
    {
        this.viewProcessor = viewProcessor;
    }

    public static LayoutTraverser build(ViewProcessor viewProcessor)
    {
        return new LayoutTraverser(viewProcessor);
    }

    /**
     * Depth first and pre-order: each child is processed before its own children; the layout
     * passed in is not processed itself.
     */
    public void traverse(ViewGroup layout)
    {
        final int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = layout.getChildAt(i);
            viewProcessor.process(child);
            if (child instanceof ViewGroup)
            {
                // Recursion depth equals the nesting depth of the layout.
                traverse((ViewGroup) child);
            }
        }
    }

    /**
     * Defines what happens to a given view.
     */
    public interface ViewProcessor
    {
        public void process(View view);
    }
}
