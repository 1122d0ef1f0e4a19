// Stand-in for Google's ad view (Google Mobile Ads), which no registry here serves: the app only
// declares a field of this type, so it is a plain view that shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    /**
     * Unlike Google's AdView, this has no AttributeSet constructor, so XML inflation fails.
     */
    public AdView(Context context) {
        super(context);
    }
}
