/*
 * React Native view manager for a toolbar inflated from a layout, with a title, an optional back
 * button and a right image or text button. React props fill and show these parts, and each click
 * calls sendEvent, which wraps "leftBtn", "centerBtn" or "rightBtn" under clickedAction and emits
 * it through onChange as a "topChange" event for the view. The context stored when a view is
 * created is shared by all views of this manager and used for dp conversion, drawable lookup and
 * event emission.
 */
package com.calverex.smart.rnplugin.trctnewtopbar;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.utils.DensityUtil;

public class TRCTNewTopBar extends SimpleViewManager<RelativeLayout> implements ITRCTNewTopBarSpec<RelativeLayout> {
    /**
     * Replaced on each createViewInstance; null until the first view exists, which makes onChange
     * emit nothing.
     */
    private ReactContext mReactContext;

    @Override
    public RelativeLayout createViewInstance(ThemedReactContext reactContext) {
        mReactContext=reactContext;
        // Inflated without a parent, so React supplies the layout parameters.
        final RelativeLayout view = (RelativeLayout) LayoutInflater.from(reactContext).inflate(R.layout.panel_tabs_toolbar, null);
        // The right image sends "rightBtn" from creation on, before any rightImage prop arrives.
        ImageView rightImage = view.findViewById(R.id.right_image);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(view,"rightBtn");
            }
        });
        return view;
    }

    @Override
    @ReactProp(name = "centerText")
    public void setCenterText(RelativeLayout view, String centerText) {
        TextView title = view.findViewById(R.id.title);
        title.setText(centerText);
        // Each prop update sets a new listener that replaces the previous one.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(view,"centerBtn");
            }
        });
    }

    @Override
    @ReactProp(name = "isLeftBack")
    public void setIsLeftBack(RelativeLayout view, boolean isBack) {
        ViewGroup leftBack = view.findViewById(R.id.left_button);
        View title = view.findViewById(R.id.title);
        if (isBack) {
            leftBack.setVisibility(View.VISIBLE);
            leftBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEvent(view,"leftBtn");
                }
            });
            // The title gets 5dp left padding next to the back button and 16dp when the button is
            // gone.
            title.setPadding(DensityUtil.dip2px(mReactContext, 5.0F), 0, 0, 0);
        }else {
            leftBack.setVisibility(View.GONE);
            title.setPadding(DensityUtil.dip2px(mReactContext, 16.0F), 0, 0, 0);
        }
    }

    @Override
    @ReactProp(name = "rightImage")
    public void setRightImage(RelativeLayout view, String rightImage) {
        // An empty or null value hides only the image view; the image button container keeps its
        // visibility.
        if (TextUtils.isEmpty(rightImage)) {
            view.findViewById(R.id.right_image).setVisibility(View.GONE);
        }else if (mReactContext != null && mReactContext.hasActiveCatalystInstance()){
            // Drawable names take a "panel_" prefix with the first "ty" replaced by "thing", e.g.
            // "ty_setting" becomes "panel_thing_setting".
            rightImage=rightImage.replaceFirst("ty","thing");
            // getIdentifier returns 0 when no drawable of that name exists in the app package.
            int rightImageId = mReactContext.getResources()
                    .getIdentifier("panel_" + rightImage, "drawable", mReactContext.getPackageName());
            ImageView imageView = view.findViewById(R.id.right_image);
            imageView.setImageResource(rightImageId);
            view.findViewById(R.id.right_image).setVisibility(View.VISIBLE);
            view.findViewById(R.id.right_image_button).setVisibility(View.VISIBLE);
            // right_button is shared by the image and text variants, so either sends "rightBtn".
            View rightImageBtn = view.findViewById(R.id.right_button);
            rightImageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEvent(view,"rightBtn");
                }
            });

        }
    }

    @Override
    @ReactProp(name = "rightText")
    public void setRightText(RelativeLayout view, String rightText) {
        TextView rightTextView=view.findViewById(R.id.right_text);
        rightTextView.setText(rightText);
        // The text button is shown whenever this prop is set, even with empty text.
        view.findViewById(R.id.right_text_button).setVisibility(View.VISIBLE);
        View rightTextBtn = view.findViewById(R.id.right_button);
        rightTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(view,"rightBtn");
            }
        });
    }

    private void sendEvent(RelativeLayout view,String clickedId) {
        WritableMap event = Arguments.createMap();
        event.putString("clickedAction", clickedId);
        onChange(view, event);
    }

    @Override
    public String getName() {
        return "TYRCTNewTopBar";
    }

    @Override
    public void onChange(View view, WritableMap map) {
        // The event targets the view's React tag from getId, so JS receives it on that component.
        if(mReactContext!=null && view!=null){
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "topChange", map);
        }
    }
}
