package com.leo.simplearcloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for SimpleArcLoader (com.leo.simplearcloader), which no registry here serves: the
 * platform's spinning progress indicator.
 */
public class SimpleArcLoader extends ProgressBar {

    public SimpleArcLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
