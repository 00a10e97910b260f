// Stand-in for the image SDK's DecryptImageView (a Fresco view that shows images the cloud stores
// encrypted). Here it is Fresco's SimpleDraweeView; the key travels in the request
// (DecryptImageRequest).
package com.calverex.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class DecryptImageView extends SimpleDraweeView {

    public DecryptImageView(Context context) {
        super(context);
    }

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
