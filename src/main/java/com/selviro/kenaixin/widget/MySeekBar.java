package com.selviro.kenaixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Level slider of the scene-mode screen (noise reduction and voice enhancement). A plain SeekBar,
 * so the shared listener can tell the bars apart by id; its look comes from the layout.
 */
public class MySeekBar extends SeekBar {

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
