// Stand-in for libpag (org.libpag), whose native renderer cannot load here: a view that takes its
// composition and play calls and draws nothing.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(PAGComposition composition) {
    }

    /** 0 repeats for ever. */
    public void setRepeatCount(int repeatCount) {
    }

    public void play() {
    }
}
