/*
 * Drives a slider row inside a dialog. It maps a bean's integer range onto a SeekBar, shows the
 * current value as text, and hands the chosen value back through getData and a confirm listener.
 * The constructor resolves a data-point translation rule first and only then builds the views,
 * because view visibility, reversal and the displayed text all read that rule. Dragging, the +/-
 * icons, setData and async rule updates all lead to onProgressChangedInternal, which writes the
 * value back into the bean, restyles the track and icons, and redraws the text. Percent types
 * rescale the range to 0..100 or 1..100 and convert back in getData.
 */
package com.calverex.smart.uispecs.component.shortcutview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dp.extended.AbsExtendedDpService;
import com.calverex.smart.dp.extended.RuleChangeCallback;
import com.calverex.smart.dp.extended.bean.DpTranslateRule;
import com.calverex.smart.dp.parser.api.IDpParser;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.calverex.smart.uispecs.component.dialog.style.NewStyleDpDrawable;
import com.calverex.smart.uispecs.component.progress.ColorSeekBar;
import com.calverex.smart.uispecs.component.util.DisplayUtil;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.PercentUtils;
import com.calverex.smart.uispecs.component.util.TempUnitTransferUtils;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

public class ContentProgressManager extends IShortcutContentManager {
    /**
     * Integer pattern, used whenever mScale is 0.
     */
    private static final String DEFAULT_FORMATTER = "%d";
    /**
     * These match bean.getType(): 0 keeps the bean's range and step, 1 adds a percent sign over
     * the bean's own range, 2 rescales to 0..100 and 3 rescales to 1..100; every non-zero type
     * forces a step of 1.
     */
    public static final int PROGRESS_TYPE_NUM = 0;
    public static final int PROGRESS_TYPE_PERCENT = 1;
    public static final int PROGRESS_TYPE_PERCENT_ONE = 3;
    public static final int PROGRESS_TYPE_PERCENT_ZERO = 2;
    private static final String TAG = "ContentProgressManager";

    /**
     * Applied to the delete or add icon when the value sits at the matching end of the range.
     */
    private final int mIconDisableColor;

    private final int mIconNormalColor;
    private AbsExtendedDpService mAbsExtendedDpService;
    private ContentTypeSeekBarBean mBean;
    /**
     * When non-null, it supplies the displayed text and hides the +/- icons.
     */
    private DpTranslateRule dpTranslateRule;
    private NewStyleDpDrawable mDrawable;
    private IDialogListener listener;
    private ColorSeekBar seekbar;
    private RuleChangeCallback ruleCallback;
    private TextView tvDisplay;
    private ImageView ivAdd;

    private ImageView ivDelete;
    /**
     * Value in slider units, which means percent rather than the raw bean value for types 2 and 3.
     */
    private int mCurrent;
    /**
     * Kept between calls to convertValueToMessage; the formatter is rebuilt only when the default
     * locale changes.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private int position;
    private int progressType;
    private int mMax;
    private int mMin;
    private int mStepSize;
    /**
     * Number of decimals in the numeric text; forced to 0 for percent display.
     */
    private int mScale;
    private String mUnit;
    private String mTargetUnit;
    /**
     * Width of the value range, mMax - mMin; slider positions are offsets into 0..realProgressMax.
     */
    private int realProgressMax;
    /**
     * Anchors the step grid: true counts steps up from 0, false counts them down from
     * realProgressMax; it flips only when an end is reached.
     */
    private boolean stepUp;
    private boolean isReversal;
    /**
     * Removed again when the content view detaches from its window.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnSeekBarGlobalLayoutListener;

    public ContentProgressManager(Context context, ContentTypeSeekBarBean bean, IDialogListener listener) {
        super(context, getLayoutByStyle(bean), null);
        this.position = -1;
        this.progressType = 0;
        this.mMax = 0;
        this.mMin = 0;
        this.mStepSize = 1;
        this.mScale = 0;
        this.mUnit = "";
        this.mTargetUnit = "";
        this.realProgressMax = 0;
        this.stepUp = true;
        this.isReversal = false;
        this.mOnSeekBarGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ContentProgressManager.this.handleProgressDrawableStyle();
                // Runs on every layout pass because the seekbar width used by the track level is
                // only known after layout; the text is capped at the content width minus 126dp.
                int width = ContentProgressManager.this.mContentView.getWidth() - DisplayUtil.dp2px(ContentProgressManager.this.mContentView.getContext(), 126.0f);
                if (ContentProgressManager.this.tvDisplay != null) {
                    ContentProgressManager.this.tvDisplay.setMaxWidth(width);
                }
            }
        };
        this.mBean = bean;
        this.listener = listener;
        this.position = bean.getPosition();
        ThingTheme thingTheme = ThingTheme.INSTANCE;
        this.mIconNormalColor = thingTheme.B4().getN3();
        this.mIconDisableColor = thingTheme.disableColor(this.mIconNormalColor);
        // Must run before initView, since initView reads dpTranslateRule for icon visibility,
        // reversal and text.
        checkSpecsCapability();
        initView();
    }

    private static int getLayoutByStyle(ContentTypeSeekBarBean bean) {
        // uiStyle 1 selects the simple-style layout; any other value uses the default one.
        return bean.getUiStyle() == 1 ? R.layout.uipsecs_layout_family_dialog_content_percent_progress_simplestyle : R.layout.uipsecs_layout_family_dialog_content_percent_progress;
    }

    /**
     * Returns ceil(realProgressMax / step) so that a partial last step still gets a slider
     * position, e.g. range 10 with step 3 gives 3 + 1 = 4.
     */
    private int calculateSeekBarMaxByStep() {
        if (this.mStepSize < 1) {
            this.mStepSize = 1;
        }
        int stepSize = this.mStepSize;
        int realMax = this.realProgressMax;
        return stepSize == 1 ? realMax : (realMax / stepSize) + (realMax % stepSize == 0 ? 0 : 1);
    }

    /**
     * Rounds a value offset up to a step index, e.g. offset 7 with step 3 gives 2 + 1 = 3;
     * reversed sliders then flip that index through PercentUtils.
     */
    private int calculateSeekBarProgressByStep(int value) {
        int stepSize = this.mStepSize;
        int progress = (value / stepSize) + (value % stepSize == 0 ? 0 : 1);
        L.d(TAG, "calculateSeekBarProgressByStep:" + progress);
        if (this.isReversal) {
            return PercentUtils.getValueToReversalProgress(progress, this.realProgressMax);
        }
        return progress;
    }

    private void checkSpecsCapability() {
        // A bean-supplied custom rule takes over all text, so no service rule is looked up.
        if (this.mBean.getiTypeCustomTranslateRule() != null) {
            return;
        }
        AbsExtendedDpService absExtendedDpService = (AbsExtendedDpService) MicroContext.findServiceByInterface(AbsExtendedDpService.class.getName());
        this.mAbsExtendedDpService = absExtendedDpService;
        // Lookup needs the service plus a non-empty bizId and code; otherwise dpTranslateRule
        // stays null and numeric formatting is used.
        if (absExtendedDpService == null || TextUtils.isEmpty(this.mBean.getBizId()) || TextUtils.isEmpty(this.mBean.getCode())) {
            return;
        }
        DpTranslateRule ruleById = this.mAbsExtendedDpService.getRuleById(this.mBean.getBizId(), this.mBean.getCode());
        this.dpTranslateRule = ruleById;
        if (ruleById == null) {
            // Falls back to a percent rule built from the bean's min and max when no rule is
            // stored for this bizId and code.
            this.dpTranslateRule = this.mAbsExtendedDpService.getMatterPercentDpTranslateRule(this.mBean.getBizId(), this.mBean.getCode(), this.mBean.getMin(), this.mBean.getMax());
        }
        L.d(TAG, "local dpTranslateRule " + (this.dpTranslateRule == null));
        // Registers for completion and asks the service to query capabilities for this single
        // code; onComplete then repeats the two-step lookup.
        if (this.mBean.isAsyncUpdateTranslateRule()) {
            this.ruleCallback = new RuleChangeCallback() {
                @Override
                public void onComplete(@NonNull String bizId) {
                    ContentProgressManager contentProgressManager = ContentProgressManager.this;
                    contentProgressManager.dpTranslateRule = contentProgressManager.mAbsExtendedDpService.getRuleById(ContentProgressManager.this.mBean.getBizId(), ContentProgressManager.this.mBean.getCode());
                    if (ContentProgressManager.this.dpTranslateRule == null) {
                        ContentProgressManager contentProgressManager2 = ContentProgressManager.this;
                        contentProgressManager2.dpTranslateRule = contentProgressManager2.mAbsExtendedDpService.getMatterPercentDpTranslateRule(ContentProgressManager.this.mBean.getBizId(), ContentProgressManager.this.mBean.getCode(), ContentProgressManager.this.mBean.getMin(), ContentProgressManager.this.mBean.getMax());
                    }
                    boolean wasReversal = ContentProgressManager.this.isReversal;
                    ContentProgressManager.this.refreshUIBydpTranslateRule();
                    L.d(ContentProgressManager.TAG, "could dpTranslateRule " + (ContentProgressManager.this.dpTranslateRule == null));
                    ContentProgressManager contentProgressManager3 = ContentProgressManager.this;
                    // If the rule has just switched reversal on, the current position is converted
                    // to its mirrored slider position so the shown value stays the same.
                    if (!wasReversal && contentProgressManager3.isReversal) {
                        contentProgressManager3.seekbar.setProgress(contentProgressManager3.calculateSeekBarProgressByStep(contentProgressManager3.getRealProgress(contentProgressManager3.seekbar.getProgress())));
                    }
                    // Called directly because setProgress does not notify listeners when the
                    // progress is unchanged.
                    contentProgressManager3.onProgressChangedInternal(contentProgressManager3.seekbar.getProgress());
                }

                @Override
                public void onRuleChanged(@NonNull String bizId, @Nullable DpTranslateRule oldRule, @Nullable DpTranslateRule newRule) {
                }
            };
            // Unregistered in onDestroy.
            this.mAbsExtendedDpService.addObserver(this.ruleCallback);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(this.mBean.getCode());
            this.mAbsExtendedDpService.queryCapability(arrayList, this.mBean.getBizId(), this.mBean.getBizType(), this.mBean.getRelationId());
        }
    }

    /**
     * Text source in priority order: the bean's custom rule, the service rule, the option list
     * indexed by value, and finally numeric formatting with the unit or a percent sign.
     */
    private String convertValueToMessage(int value) {
        String message;
        ContentTypeSeekBarBean contentTypeSeekBarBean = this.mBean;
        // Both rule branches translate the bean's stored current rather than value;
        // onProgressChangedInternal updates that current before calling here.
        if (contentTypeSeekBarBean != null && contentTypeSeekBarBean.getiTypeCustomTranslateRule() != null && (message = this.mBean.getiTypeCustomTranslateRule().translate(this.mBean.getCurrent())) != null) {
            return message;
        }
        DpTranslateRule dpTranslateRule = this.dpTranslateRule;
        if (dpTranslateRule != null && this.mBean.getBizId() != null) {
            String translated = dpTranslateRule.translate(this.mBean.getBizId(), null, this.mBean.getCurrent());
            L.d(TAG, "dpTranslateRule:" + value + " -> " + translated);
            return translated;
        } else if (this.mBean.getOptionList() != null && !this.mBean.getOptionList().isEmpty()) {
            // Negative values are clamped to index 0 of the option list.
            if (value < 0) {
                value = 0;
            }
            if (!TextUtils.isEmpty(this.mUnit)) {
                return this.mBean.getOptionList().get(value).toString() + this.mUnit;
            }
            return this.mBean.getOptionList().get(value).toString();
        } else {
            // Percent text is always shown without decimals.
            if (this.progressType == 1) {
                this.mScale = 0;
            }
            String pattern = DEFAULT_FORMATTER;
            if (this.mScale != 0) {
                pattern = "%." + this.mScale + "f";
            }
            Formatter formatter = this.mFormatter;
            // Reuses the formatter while the locale matches; a new one is made on the first call
            // or after a locale change.
            if (formatter == null || !formatter.locale().equals(Locale.getDefault())) {
                int length = pattern.length();
                int capacity = length + String.valueOf(this.mMax).length();
                StringBuilder sb = this.mFormatBuilder;
                if (sb == null) {
                    this.mFormatBuilder = new StringBuilder(capacity);
                } else {
                    sb.ensureCapacity(capacity);
                }
                this.mFormatter = new Formatter(this.mFormatBuilder, Locale.getDefault());
            } else {
                // Clears the text from the previous call, because Formatter appends to its
                // builder.
                this.mFormatBuilder.setLength(0);
            }
            int scale = this.mScale;
            if (scale == 0) {
                message = this.mFormatter.format(pattern, Integer.valueOf(value)).toString();
            } else {
                message = this.mFormatter.format(pattern, Float.valueOf(PercentUtils.subZeroAndDot(value, scale))).toString();
            }
            // For example, value 25 gives "25%" for percent types, or "25" plus mUnit for type 0.
            if (this.progressType == 1) {
                message = message + "%";
            } else {
                String unit = this.mUnit;
                if (unit != null && !TextUtils.isEmpty(unit)) {
                    message = message + this.mUnit;
                }
            }
            // A non-empty target unit replaces the formatted message with a converted value
            // followed by the target unit.
            if (!TextUtils.isEmpty(this.mTargetUnit)) {
                return TempUnitTransferUtils.showOriginToTransfer(this.mUnit, this.mTargetUnit, value + "", this.mScale) + this.mTargetUnit;
            }
            return message;
        }
    }

    // Maps a seekbar position to a value offset; when stepping down, steps are counted from the max end.
    private int getRealProgress(int progress) {
        // Example with range 10 and step 3 (slider max 4): stepping up, positions 0..4 give 0, 3,
        // 6, 9, then 12 capped to 10; stepping down, positions 4..0 give 10, 7, 4, 1, then -2
        // floored to 0.
        if (!this.stepUp) {
            int realProgress = this.realProgressMax - ((this.seekbar.getMax() - progress) * this.mStepSize);
            return realProgress < 0 ? 0 : realProgress;
        }
        int realProgress = progress * this.mStepSize;
        return realProgress > this.realProgressMax ? this.realProgressMax : realProgress;
    }

    private void handleAddAndDeleteIconStyle(int realProgress) {
        ImageView imageView = this.ivDelete;
        if (imageView == null || this.ivAdd == null) {
            return;
        }
        // At offset 0 only delete is greyed out; at the top offset (mMax - mMin) only add is
        // greyed out; anywhere else both use the normal colour.
        if (realProgress == 0) {
            imageView.setColorFilter(this.mIconDisableColor, PorterDuff.Mode.SRC_IN);
            this.ivAdd.setColorFilter(this.mIconNormalColor, PorterDuff.Mode.SRC_IN);
        } else if (realProgress == this.mMax - this.mMin) {
            imageView.setColorFilter(this.mIconNormalColor, PorterDuff.Mode.SRC_IN);
            this.ivAdd.setColorFilter(this.mIconDisableColor, PorterDuff.Mode.SRC_IN);
        } else {
            imageView.setColorFilter(this.mIconNormalColor, PorterDuff.Mode.SRC_IN);
            this.ivAdd.setColorFilter(this.mIconNormalColor, PorterDuff.Mode.SRC_IN);
        }
    }

    // Extends the progress layer so that it also covers the part under the thumb.
    private void handleProgressDrawableStyle() {
        int max = this.seekbar.getMax();
        int progress = this.seekbar.getProgress();
        if (this.seekbar.getProgressDrawable() instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) this.seekbar.getProgressDrawable();
            if (layerDrawable.getNumberOfLayers() > 1) {
                Drawable drawable = layerDrawable.getDrawable(1);
                float fraction = progress * 1.0f / max;
                int trackWidth = this.seekbar.getWidth() - this.seekbar.getPaddingLeft() - this.seekbar.getPaddingRight();
                // The level, where 10000 is full, is the progress fraction plus the thumb's
                // visible width share of the track scaled by the remaining fraction; e.g. thumb
                // 40px, offset 0, track 400px, fraction 0.5 gives 5000 + 0.1 * 10000 * 0.5 = 5500,
                // while fraction 1 gives 10000.
                drawable.setLevel(Math.round(fraction * 10000.0f + (this.seekbar.getThumb().getIntrinsicWidth() - this.seekbar.getThumbOffset() * 2) * 1.0f / trackWidth * 10000.0f * (1.0f - fraction)));
            }
        }
    }

    private void initView() {
        this.ivAdd = (ImageView) this.mContentView.findViewById(R.id.iv_right);
        this.ivDelete = (ImageView) this.mContentView.findViewById(R.id.iv_left);
        this.tvDisplay = (TextView) this.mContentView.findViewById(R.id.tv_display);
        ImageView imageView = (ImageView) this.mContentView.findViewById(R.id.iv_icon);
        this.seekbar = (ColorSeekBar) this.mContentView.findViewById(R.id.seek_value);
        // With both a progress and an icon resource, the track is wrapped in NewStyleDpDrawable
        // and kept, so setText can draw into it when the layout has no tv_display.
        if (this.mBean.getProgress() > 0 && this.mBean.getIcon() > 0) {
            Drawable progressDrawable = ContextCompat.getDrawable(this.activityWeakReference.get(), this.mBean.getProgress());
            Drawable iconDrawable = ContextCompat.getDrawable(this.activityWeakReference.get(), this.mBean.getIcon());
            NewStyleDpDrawable newStyleDpDrawable = new NewStyleDpDrawable(this.activityWeakReference.get(), progressDrawable, iconDrawable);
            this.mDrawable = newStyleDpDrawable;
            this.seekbar.setProgressDrawable(newStyleDpDrawable);
        } else if (this.mBean.getProgress() > 0) {
            this.seekbar.setProgressDrawable(ContextCompat.getDrawable(this.activityWeakReference.get(), this.mBean.getProgress()));
        }
        if (imageView != null && this.mBean.getIcon() > 0) {
            imageView.setImageResource(this.mBean.getIcon());
        }
        // The step is clamped to at least 1 because it is used as a divisor.
        this.mStepSize = this.mBean.getStep();
        if (this.mStepSize < 1) {
            this.mStepSize = 1;
        }
        this.mScale = this.mBean.getScale();
        this.mTargetUnit = this.mBean.getTargetUnit();
        this.mMax = this.mBean.getMax();
        this.mMin = this.mBean.getMin();
        this.mCurrent = this.mBean.getCurrent();
        this.mUnit = this.mBean.getUnit();
        this.isReversal = this.mBean.isReversal();
        // Any non-zero type forces step 1; types 2 and 3 also switch the range to percent and
        // convert the bean's current into that scale.
        if (this.mBean.getType() == 0) {
            this.progressType = this.mBean.getType();
        } else {
            this.mStepSize = 1;
            this.progressType = 1;
            if (this.mBean.getType() == 2) {
                this.mMax = 100;
                this.mMin = 0;
                this.mCurrent = PercentUtils.valueToPercent(this.mBean.getCurrent(), this.mBean.getMin(), this.mBean.getMax());
            } else if (this.mBean.getType() == 3) {
                this.mMax = 100;
                this.mMin = 1;
                this.mCurrent = PercentUtils.valueToPercentFromOne(this.mBean.getCurrent(), this.mBean.getMin(), this.mBean.getMax());
            }
        }
        // realProgressMax must be set before the seekbar max and every later progress mapping.
        this.realProgressMax = this.mMax - this.mMin;
        this.seekbar.setMax(calculateSeekBarMaxByStep());
        // Shows text before the listeners are attached; the final text is set again at the end of
        // initView.
        setText(convertValueToMessage(this.mCurrent));
        this.mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this.mOnSeekBarGlobalLayoutListener);
        this.mContentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                ContentProgressManager.this.mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(ContentProgressManager.this.mOnSeekBarGlobalLayoutListener);
            }
        });
        this.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ContentProgressManager.this.onProgressChangedInternal(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only a ConfirmReturnListener is told about the value, with this row's position,
                // once a drag ends.
                if (ContentProgressManager.this.listener != null && (ContentProgressManager.this.listener instanceof FamilyDialogUtils.ConfirmReturnListener)) {
                    ((FamilyDialogUtils.ConfirmReturnListener) ContentProgressManager.this.listener).onStop(ContentProgressManager.this.position, ContentProgressManager.this.getData());
                }
            }
        });
        if (this.ivAdd != null && this.ivDelete != null) {
            this.ivAdd.setVisibility(0);
            this.ivDelete.setVisibility(0);
            // Index 1 is the add icon and index 0 the delete icon; both are needed before either
            // is replaced.
            if (this.mBean.getIconResourceId() != null && this.mBean.getIconResourceId().length > 1) {
                this.ivAdd.setImageResource(this.mBean.getIconResourceId()[1]);
                this.ivDelete.setImageResource(this.mBean.getIconResourceId()[0]);
            }
            this.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One click moves one slider step; SeekBar clamps the result to 0..max, so
                    // clicks at either end change nothing.
                    ContentProgressManager.this.seekbar.setProgress(ContentProgressManager.this.seekbar.getProgress() + 1);
                    if (ContentProgressManager.this.listener != null && (ContentProgressManager.this.listener instanceof FamilyDialogUtils.ConfirmReturnListener)) {
                        ((FamilyDialogUtils.ConfirmReturnListener) ContentProgressManager.this.listener).onStop(ContentProgressManager.this.position, ContentProgressManager.this.getData());
                    }
                }
            });
            this.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentProgressManager.this.seekbar.setProgress(ContentProgressManager.this.seekbar.getProgress() - 1);
                    if (ContentProgressManager.this.listener != null && (ContentProgressManager.this.listener instanceof FamilyDialogUtils.ConfirmReturnListener)) {
                        ((FamilyDialogUtils.ConfirmReturnListener) ContentProgressManager.this.listener).onStop(ContentProgressManager.this.position, ContentProgressManager.this.getData());
                    }
                }
            });
        }
        // The rule may turn reversal on, so this must run before the initial progress is computed.
        refreshUIBydpTranslateRule();
        this.seekbar.setProgress(calculateSeekBarProgressByStep(this.mCurrent - this.mMin));
        // Called explicitly because setProgress fires no callback when the target equals the
        // current progress, for example 0.
        onProgressChangedInternal(this.seekbar.getProgress());
    }

    private void onProgressChangedInternal(int progress) {
        int real = getRealProgress(progress);
        int realMax = this.realProgressMax;
        // Reaching the top flips stepping to count down from the max, and reaching 0 flips it
        // back, so both ends stay reachable when the range is not a multiple of the step.
        if (real == realMax) {
            this.stepUp = false;
        } else if (real == 0) {
            this.stepUp = true;
        }
        handleProgressDrawableStyle();
        handleAddAndDeleteIconStyle(real);
        Integer num = (Integer) getData();
        this.mBean.setCurrent(num.intValue());
        // currentObject stays null while the value equals the bean's first value, and holds the
        // value once it differs.
        if (this.mBean.getFirst() != num.intValue()) {
            this.mBean.setCurrentObject(num);
        } else {
            this.mBean.setCurrentObject(null);
        }
        int value = real;
        // Reversed sliders mirror the offset before the text is built, matching the mirroring in
        // getData.
        if (this.isReversal) {
            value = PercentUtils.getReversalProgressToValue(real, realMax);
        }
        setText(convertValueToMessage(value + this.mMin));
    }

    private void refreshUIBydpTranslateRule() {
        if (this.ivDelete != null) {
            DpTranslateRule dpTranslateRule = this.dpTranslateRule;
            if (dpTranslateRule != null) {
                this.ivDelete.setVisibility(8);
                this.ivAdd.setVisibility(8);
            } else {
                this.ivDelete.setVisibility(0);
                this.ivAdd.setVisibility(0);
            }
        }
        // Only the "color_temp_control" code with a resolved rule turns reversal on; nothing here
        // turns it off again.
        if (!TextUtils.isEmpty(this.mBean.getCode()) && this.mBean.getCode().equals("color_temp_control") && this.dpTranslateRule != null) {
            this.isReversal = true;
        }
    }

    private void setText(String str) {
        // The text view takes priority; without it the text goes to the custom drawable, and with
        // neither it is dropped.
        TextView textView = this.tvDisplay;
        if (textView != null) {
            textView.setText(str);
            return;
        }
        NewStyleDpDrawable newStyleDpDrawable = this.mDrawable;
        if (newStyleDpDrawable != null) {
            newStyleDpDrawable.setText(str);
        }
    }

    @Override
    public Object getData() {
        // Reverses the mapping: slider position to offset, mirror if reversed, add mMin, then
        // convert percent back to the bean's raw range for types 2 and 3.
        int real = getRealProgress(this.seekbar.getProgress());
        if (this.isReversal) {
            real = PercentUtils.getReversalProgressToValue(real, this.realProgressMax);
        }
        int value = real + this.mMin;
        if (this.mBean.getType() == 2) {
            value = PercentUtils.percentToValue(value, this.mBean.getMin(), this.mBean.getMax());
        } else if (this.mBean.getType() == 3) {
            value = PercentUtils.percentToValueFromOne(value, this.mBean.getMin(), this.mBean.getMax());
        }
        return Integer.valueOf(value);
    }

    @Override
    public void onDestroy() {
        // Detaches the rule observer registered in checkSpecsCapability so a late onComplete no
        // longer reaches this instance.
        if (this.mAbsExtendedDpService != null && this.ruleCallback != null) {
            this.mAbsExtendedDpService.removeObserver(this.ruleCallback);
            this.ruleCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public void setData(Object obj, IDpParser iDpParser) {
        // Only Integer values are handled; any other object is ignored.
        if (obj instanceof Integer) {
            Integer num = (Integer) obj;
            this.mCurrent = num.intValue();
            this.mBean.setCurrent(num.intValue());
            // Keeps the current mMax and mMin and only converts the incoming value into slider
            // units for percent types.
            if (this.mBean.getType() == 0) {
                this.progressType = this.mBean.getType();
            } else {
                this.progressType = 1;
                if (this.mBean.getType() == 2) {
                    this.mCurrent = PercentUtils.valueToPercent(this.mBean.getCurrent(), this.mBean.getMin(), this.mBean.getMax());
                } else if (this.mBean.getType() == 3) {
                    this.mCurrent = PercentUtils.valueToPercentFromOne(this.mBean.getCurrent(), this.mBean.getMin(), this.mBean.getMax());
                }
            }
            int calculateSeekBarProgressByStep = calculateSeekBarProgressByStep(this.mCurrent - this.mMin);
            // A changed position triggers onProgressChanged through the listener; an unchanged one
            // would not, so the update is then run directly, and only once either way.
            if (this.seekbar.getProgress() != calculateSeekBarProgressByStep) {
                this.seekbar.setProgress(calculateSeekBarProgressByStep);
                return;
            }
            onProgressChangedInternal(calculateSeekBarProgressByStep);
        }
    }
}
