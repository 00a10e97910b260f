/*
 * A card item for the one-click scene component, built from an inflated layout with four children:
 * an icon, a corner iconfont button, a title and an action-count line. The constructor runs
 * initView. initView stores the feature bean, finds the children, registers a theme config per
 * child, styles the container and layout, sets the default corner icon, and applies dark-mode
 * tweaks. Public setters update the children afterwards and return early on a null child or, for
 * the String overloads, empty text. Margins come either from the feature bean or from the current
 * layout params, chosen by a static flag shared by every instance.
 */
package com.calverex.smart.uibizcomponents.oneClickGo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.native_uibizcomponents.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.type.DimenType;
import com.calverex.smart.theme.util.NightModeUtil;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer;
import com.calverex.smart.uibizcomponents.external.ReflectUtils;
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtils;
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView;
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean;
import com.calverex.smart.uibizcomponents.utils.BaseUiComponentExtraUtils;
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

import org.jetbrains.annotations.NotNull;

public class ThingNativeOneClickGoItemView extends NativeCmpBaseContainer
    implements IOneClickGoItemView {

  //组件名
  public static final String COMPONENT_NAME = "sceneOneClick";

  //margin 下标
  private static final int MARGIN_LEFT = 0;
  /**
   * These indices select a side in getMarginSpace. Any other value yields 0 there.
   */
  private static final int MARGIN_TOP = 1;
  private static final int MARGIN_RIGHT = 2;
  private static final int MARGIN_BOTTOM = 3;

  //设置自定义 margin
  private static boolean isSetMargin = false;

  //view
  @SubComponent(key = "A")
  @Nullable
  public ThingSimpleDraweeView sdvIcon;

  /**
   * bindSubView reads these keys by field name through ReflectUtils.getSubComponentKey to build
   * each child's theme id.
   */
  @SubComponent(key = "B")
  public ThingTextView mTvRightTopIcon;

  @SubComponent(key = "C")
  public ThingTextView tvTitle;

  @SubComponent(key = "D")
  public ThingTextView tvActionNum;

  //样式
  private OneClickGoItemViewFeatureBean mFeature;

  //上下文
  private final Context mContext;

  public ThingNativeOneClickGoItemView(@NotNull Context context) {
    this(context, null);
  }

  public ThingNativeOneClickGoItemView(@NotNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * All setup happens in initView, so children, theme ids and styling are in place as soon as
   * construction returns.
   */
  public ThingNativeOneClickGoItemView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    initView();
  }

  /**
   * 设置操作数组建
   * @param stringId 文字 id
   */
  @Override
  public void setActionNum(@StringRes int stringId) {
    if (tvActionNum == null) {
      return;
    }
    tvActionNum.setText(stringId);
  }

  /**
   * 设置操作数组建
   * @param text 文字
   */
  @Override
  public void setActionNum(String text) {
    // Empty or null text is ignored, so the previous value stays on screen. The resource-id
    // overload has no such check.
    if (tvActionNum == null || TextUtils.isEmpty(text)) {
      return;
    }
    tvActionNum.setText(text);
  }

  /**
   * 设置右上角 icon
   */
  @Override
  public void setRightTopIcon(boolean isAdd) {
    // Both choices route through setRightTopIcon(String), which applies the key with the feature's
    // iconfont style.
    if (isAdd) {
      //添加按钮
      setRightTopIcon("smart_card_add_IC3_N1");
    } else {
      //编辑按钮
      setRightTopIcon("card_edit_IC3_N3");
    }
  }

  /**
   * 设置右上角拐角 icon，默认
   */
  @Override
  public void setRightTopIcon() {
    setRightTopIcon("card_edit_IC3_N3");
  }

  /**
   * 设置右上角拐角 icon
   */
  @Override
  public void setRightTopIcon(String key) {
    // With the base getFeature, mFeature is non-null after initView, because a default bean is
    // stored there. So only a missing view skips this.
    if (mFeature != null && mTvRightTopIcon != null) {
      ThingIconfontTextViewUtils.setIconfont(mTvRightTopIcon, mFeature.getIconfontStyle(),
          key);
      mTvRightTopIcon.setGravity(Gravity.CENTER);
    }
  }

  /**
   * 设置图标
   */
  @Override
  public void setSdvIcon(String url, @DrawableRes int placeHolderRes) {
    if (sdvIcon == null || TextUtils.isEmpty(url)) {
      return;
    }
    // An empty url returns before the placeholder is touched. Otherwise the placeholder is set on
    // the hierarchy first, then the image URI is loaded.
    GenericDraweeHierarchy hierarchy = sdvIcon.getHierarchy();
    if (hierarchy != null) {
      hierarchy.setPlaceholderImage(placeHolderRes);
    }
    sdvIcon.setImageURI(url);
  }

  /**
   * 设置图标
   *
   * @param url url
   */
  @Override
  public void setSdvIcon(String url) {
    if (sdvIcon == null || TextUtils.isEmpty(url)) {
      return;
    }
    sdvIcon.setImageURI(url);
  }

  /**
   * 设置 title
   */
  @Override
  public void setTitle(@StringRes int stringId) {
    if (tvTitle == null) {
      return;
    }
    tvTitle.setText(stringId);
  }

  /**
   * 设置 title
   */
  @Override
  public void setTitle(String text) {
    if (tvTitle == null || TextUtils.isEmpty(text)) {
      return;
    }
    tvTitle.setText(text);
  }

  @Override
  public void setRightTopIconOnClickListener(View.OnClickListener listener) {
    if (listener != null && mTvRightTopIcon != null) {
      mTvRightTopIcon.setOnClickListener(listener);
    }
  }

  /**
   * 应用样式--容器
   */
  private void applyContainer() {
    // updateStyle later lowers this background's alpha in dark mode, so this must run before it.
    setBackgroundColor(ThingColorUtils.getColor("#1A1A1A"));
    setCornerRadius(DimenType.C3_2);
    setCardElevation(0);
  }

  /**
   * 应用样式--布局样式
   */
  private void applyLayout() {
    // Both the root height and the title's bottom margin are resolved to pixels by
    // UIBizComponentUtils.calculateDimenExpressionPixel and truncated to int.
    String root = "P3+IC4+P4+P4+T6.h+P1+T3.h+P3";
    //根布局高度
    findViewById(R.id.root_content).getLayoutParams().height =
        (int) UIBizComponentUtils.calculateDimenExpressionPixel(root);
    //根布局 title
    ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams)
        findViewById(R.id.tv_title).getLayoutParams();
    titleParams.bottomMargin =
        (int) UIBizComponentUtils.calculateDimenExpressionPixel("0.5P1");
  }

  private void bindSubView() {
    String componentKey;
    String assemableThemeId;

    String currentId = getComponentName();

    // sdvIcon
    if (sdvIcon == null) {
      sdvIcon = new ThingSimpleDraweeView(getContext());
    }
    componentKey = ReflectUtils.INSTANCE.getSubComponentKey(this, "sdvIcon");
    if (componentKey != null) {
      assemableThemeId = BaseUiComponentExtraUtils.getAssemableThemeId(currentId, componentKey);
      JSONObject updatejson = new JSONObject();
      updatejson.put("resize", 2);
      UiConfigLoader.addConfig(assemableThemeId, updatejson);
      sdvIcon.setThingThemeID(assemableThemeId);
    }

    // mTvRightTopIcon
    if (mTvRightTopIcon == null) {
      mTvRightTopIcon = new ThingTextView(getContext());
    }
    componentKey = ReflectUtils.INSTANCE.getSubComponentKey(this, "mTvRightTopIcon");
    if (componentKey != null) {
      assemableThemeId = BaseUiComponentExtraUtils.getAssemableThemeId(currentId, componentKey);
      JSONObject updatejson = new JSONObject();
      updatejson.put("color", "#B2FFFFFF");
      updatejson.put("font", "IC3");
      UiConfigLoader.addConfig(assemableThemeId, updatejson);
      mTvRightTopIcon.setThemeId(assemableThemeId);
    }

    // tvTitle
    if (tvTitle == null) {
      tvTitle = new ThingTextView(getContext());
    }
    componentKey = ReflectUtils.INSTANCE.getSubComponentKey(this, "tvTitle");
    if (componentKey != null) {
      assemableThemeId = BaseUiComponentExtraUtils.getAssemableThemeId(currentId, componentKey);
      JSONObject updatejson = new JSONObject();
      updatejson.put("color", "#FFFFFF");
      updatejson.put("font", "T6-S");
      updatejson.put("textOverflow", 0);
      updatejson.put("numberOfLines", 2);// 设置最多行数
      UiConfigLoader.addConfig(assemableThemeId, updatejson);
      tvTitle.setThemeId(assemableThemeId);
    }

    // actionNum
    if (tvActionNum == null) {
      tvActionNum = new ThingTextView(getContext());
    }
    componentKey = ReflectUtils.INSTANCE.getSubComponentKey(this, "tvActionNum");
    if (componentKey != null) {
      assemableThemeId = BaseUiComponentExtraUtils.getAssemableThemeId(currentId, componentKey);
      JSONObject updatejson = new JSONObject();
      updatejson.put("color", "#B2FFFFFF");
      updatejson.put("font", "T3-R");
      updatejson.put("textOverflow", 0);
      updatejson.put("numberOfLines", 1);
      UiConfigLoader.addConfig(assemableThemeId, updatejson);
      tvActionNum.setThemeId(assemableThemeId);
    }
  }

  /**
   * When the static flag is set, the side's value comes from the feature bean, cast from float to
   * int, so 12.7 becomes 12. It returns 0 if the bean is null or the index is unknown. Otherwise
   * the layout params are cast to MarginLayoutParams, so this needs the view to already have
   * margin-capable params.
   */
  private int getMarginSpace(int type) {
    if (isSetMargin) {
      if (mFeature != null) {
        float result;
        switch (type) {
          case MARGIN_LEFT:
            result = mFeature.getMarginLeft();
            break;
          case MARGIN_TOP:
            result = mFeature.getMarginTop();
            break;
          case MARGIN_RIGHT:
            result = mFeature.getMarginRight();
            break;
          case MARGIN_BOTTOM:
            result = mFeature.getMarginBottom();
            break;
          default:
            result = 0;
        }
        return (int) result;
      }
    } else {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
      if (type == MARGIN_LEFT) {
        return params.leftMargin;
      } else if (type == MARGIN_TOP) {
        return params.topMargin;
      } else if (type == MARGIN_RIGHT) {
        return params.rightMargin;
      } else if (type == MARGIN_BOTTOM) {
        return params.bottomMargin;
      }
    }
    return 0;
  }

  /**
   * Order matters here. mFeature is stored first because setRightTopIcon needs it. Children are
   * looked up before bindSubView themes them. applyContainer sets the background before
   * updateStyle changes its alpha.
   */
  private void initView() {
    mFeature = getFeature();
    View view = LayoutInflater.from(getContext())
        .inflate(R.layout.thing_ui_biz_one_click_go, this, true);
    sdvIcon = view.findViewById(R.id.img_sdv_icon);
    mTvRightTopIcon = view.findViewById(R.id.tv_right_top_icon);
    tvTitle = view.findViewById(R.id.tv_title);
    tvActionNum = view.findViewById(R.id.tv_action_num);
    bindSubView();
    applyContainer();
    applyLayout();
    setRightTopIcon();
    updateStyle();
  }

  /**
   * 判断是否为暗黑模式
   */
  private boolean isDarkMode() {
    boolean result;
    // Mode 1 means dark and mode 3 follows the system night setting. Any other value counts as
    // light.
    switch (ThingTheme.INSTANCE.getAppUiMode()) {
      case 3:
        result = NightModeUtil.INSTANCE.isSystemNightYesMode();
        break;
      case 1:
        result = true;
        break;
      default:
        result = false;
    }
    return result;
  }

  /**
   * 暗黑模式特殊处理：容器背景半透明
   */
  private void updateStyle() {
    if (isDarkMode()) {
      // In dark mode, unless the icon colour style is 1, the background's alpha becomes (int)(0.7
      // × 255) = 178 of 255.
      if (getFeature().getIconColorStyle() != 1) {
        //背景半透明
        Drawable sdvIconDrawable = getBackground();
        sdvIconDrawable.setAlpha((int) (0.7 * 255));
      }
    }
  }

  @Override
  public String getComponentName() {
    return COMPONENT_NAME;
  }

  /**
   * The cast assumes a LinearLayout parent. The result is the requested width, which may be
   * MATCH_PARENT (-1) or WRAP_CONTENT (-2), not the measured width.
   */
  public int getComponentViewWidth() {
    LinearLayout.LayoutParams layoutParams =
        (LinearLayout.LayoutParams) getLayoutParams();
    return layoutParams.width;
  }

  @Override
  public OneClickGoItemViewFeatureBean getFeature() {
    // With no stored bean, a fresh default is built on each call and not kept. initView stores the
    // first default in mFeature, so later calls return that same instance.
    OneClickGoItemViewFeatureBean feature = mFeature;
    if (feature == null) {
      feature = new OneClickGoItemViewFeatureBean();
      feature.setIconfontStyle("default_iconfont");
      feature.setMinWidth(160);
      feature.setPadMinWidth(220);
      feature.setMarginLeft("");
      feature.setMarginTop("");
      feature.setMarginRight("");
      feature.setMarginBottom("");
    }
    return feature;
  }

  /**
   * 获取左侧边距
   */
  public int getMarginLeft() {
    return getMarginSpace(MARGIN_LEFT);
  }

  /**
   * 获取上侧边距
   */
  public int getMarginTop() {
    return getMarginSpace(MARGIN_TOP);
  }

  /**
   * 获取右侧边距
   */
  public int getMarginRight() {
    return getMarginSpace(MARGIN_RIGHT);
  }

  /**
   * 获取下侧边距
   */
  public int getMarginBottom() {
    return getMarginSpace(MARGIN_BOTTOM);
  }

  @Override
  public ThingTextView obtainRightTopIconTv() {
    return mTvRightTopIcon;
  }

  @Override
  public ThingSimpleDraweeView obtainSdvIcon() {
    return sdvIcon;
  }
}
