// Stand-in for the PhotoView library, which the registry does not serve: only what this app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The gallery's image view; the app only inflates it from a layout and loads images into it. */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
