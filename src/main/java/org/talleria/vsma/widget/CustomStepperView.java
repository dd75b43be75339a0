/*
 * Shows a three-step progress header whose circles, check marks, numbers, names and connector
 * lines are all restyled from one selected step. The constructors read an optional theme name from
 * XML attributes, which fixes the colors and circle drawables. They then inflate the step layout,
 * bind it through StepperViewHolder, wire the clicks and set translated texts before selecting
 * step 1. Callers set the step limit, the mode and a listener. Taps on unselected steps go to the
 * listener, and selectStep redraws all three steps through setStepStyles and records which one is
 * selected.
 */
package org.talleria.vsma.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.ui.theme.ThemeJsonParser;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.translation.TranslationHelper;
import com.library.util.translation.UiText;

import org.talleria.swaminivatostudy.R;

public class CustomStepperView extends CustomLinearLayout {

    /**
     * Holds the bound child views; it is set once in initView and used by every styling call.
     */
    private StepperViewHolder viewHolder;
    private OnStepChangeListener stepListener;

    /**
     * Highest index that selectStep accepts; with the default of 1, only step 1 can be selected.
     */
    private int stepCount = 1;
    /**
     * Chooses between the two layouts in selectStep: true marks earlier steps as done, false
     * highlights only the current step.
     */
    private boolean addTypeStepper = true;
    /**
     * Mirror the last selectStep call and serve only to drop clicks on the current step.
     */
    private boolean step1Selected, step2Selected, step3Selected;

    /**
     * All of these stay 0 unless applyTheme recognizes the theme name.
     */
    private int activeTextColor, inactiveTextColor, activeColor, activeLineColor, inactiveLineColor;
    private LayerDrawable selectedDrawable;
    private GradientDrawable emptyDrawable;

    /**
     * Resolved during field initialization, which runs after the superclass constructor and before
     * initView, so the texts can be read there.
     */
    private TranslationHelper translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();

    /**
     * Receives 0-based step indexes, whereas selectStep takes 1-based ones.
     */
    public interface OnStepChangeListener {
        void onStepClick(int index);
    }

    public CustomStepperView(Context context) {
        super(context);
        initView(null);
    }

    public CustomStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CustomStepperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public void setOnStepChangeListener(OnStepChangeListener stepListener) {
        this.stepListener = stepListener;

    }

    /**
     * Only stores the limit, so it must be called before selectStep(2) or selectStep(3); otherwise
     * those calls are ignored.
     */
    public void setStepperCounter(int stepCount) {
        this.stepCount = stepCount;
    }

    /**
     * Does not redraw; the new mode shows after the next selectStep call.
     */
    public void setAddTypeStepper(boolean addTypeStepper) {
        this.addTypeStepper = addTypeStepper;
    }

    /**
     * The listener is dropped on detach, so a view that is attached again needs
     * setOnStepChangeListener once more.
     */
    @Override
    protected void onDetachedFromWindow() {
        stepListener = null;
        super.onDetachedFromWindow();
    }

    private void initView(AttributeSet attributeSet) {
        // The theme is read first because selectStep(1) at the end styles the steps with the
        // colors and drawables that applyTheme sets.
        if (attributeSet != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attributeSet, com.library.R.styleable.CustomStepperView);
            String theme = ta.getString(com.library.R.styleable.CustomStepperView_stepperTheme);
            // An empty or missing theme value skips applyTheme, leaving the colors at 0 and the
            // drawables null.
            if (!TextUtils.isEmpty(theme))
                applyTheme(theme, themeManager.getThemeModel());
            ta.recycle();
        }

        // Inflated without a parent, so the layout root's XML layout params are dropped and
        // addView gives it default ones.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_stepper_view, null);
        viewHolder = new StepperViewHolder(view);
        addView(view);

        // A click on the step that is already selected is ignored
        viewHolder.linearStep1.setOnClickListener(view1 -> {
            // Clicks made before a listener is set, or after detach, are dropped.
            if(stepListener != null && !step1Selected)
                stepListener.onStepClick(0);
        });

        viewHolder.linearStep2.setOnClickListener(view1 -> {
            if(stepListener != null && !step2Selected)
                stepListener.onStepClick(1);
        });

        viewHolder.linearStep3.setOnClickListener(view1 -> {
            if(stepListener != null && !step3Selected)
                stepListener.onStepClick(2);
        });

        // Step names and step numbers both come from the translation table rather than from the
        // layout.
        UiText uiText = translationHelper.getUiText();
        viewHolder.tvStepName1.setText(uiText.getRpAddEditBottombarS1Text());
        viewHolder.tvStepName2.setText(uiText.getRpAddEditBottombarS2Text());
        viewHolder.tvStepName3.setText(uiText.getRpAddEditBottombarS3Text());

        viewHolder.tvStepCount1.setText(uiText.getRpAddEditBottombarS1No());
        viewHolder.tvStepCount2.setText(uiText.getRpAddEditBottombarS2No());
        viewHolder.tvStepCount3.setText(uiText.getRpAddEditBottombarS3No());

        // Runs with the defaults: stepCount is 1 and addTypeStepper is true at this point, so step
        // 1 is drawn in the add layout.
        selectStep(1);
    }

    /**
     * Only the theme name "Stepper" is handled; Color.parseColor throws IllegalArgumentException
     * if the theme model returns a color string it cannot parse.
     */
    private void applyTheme(String theme, ThemeJsonParser themeModel) {
        switch (theme) {
            case "Stepper":
                activeTextColor = Color.parseColor(themeModel.getAddReadingPlanSelectionActiveTextColor());
                inactiveTextColor = Color.parseColor(themeModel.getAddReadingPlanSelectionInActiveColor());
                activeColor = Color.parseColor(themeModel.getAddReadingPlanSelectionActiveColor());
                activeLineColor = Color.parseColor(themeModel.getAddReadingPlanSelectionActiveColor());
                inactiveLineColor = Color.parseColor(themeModel.getAddReadingPlanSelectionInActiveColor());

                // The selected circle is a layered drawable: its fill layer is tinted with the
                // active color and its outline layer gets a 4-pixel active stroke.
                selectedDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.shape_stepper_selected_day);
                GradientDrawable fillDrawable = (GradientDrawable) selectedDrawable.findDrawableByLayerId(R.id.item_fill_circle);
                fillDrawable.setColorFilter(Color.parseColor(themeModel.getAddReadingPlanSelectionActiveColor()), PorterDuff.Mode.SRC_ATOP);
                GradientDrawable emptyDrawableCircle = (GradientDrawable) selectedDrawable.findDrawableByLayerId(R.id.item_empty_circle);
                emptyDrawableCircle.setStroke(4, Color.parseColor(themeModel.getAddReadingPlanSelectionActiveColor()));

                // Unselected circles get a 4-pixel stroke in the inactive color.
                emptyDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_step_empty_day);
                emptyDrawable.setStroke(4, Color.parseColor(themeModel.getAddReadingPlanSelectionInActiveColor()));
                break;

            default:
                break;
        }
    }

    /**
     * Redraws all three steps for a 1-based index and records it. For example, with stepCount 3 in
     * add mode, selectStep(2) gives steps 1 and 2 the selected circle. It shows a check on step 1
     * and the number on step 2, keeps step 3 empty with its number, and colors only the first line
     * active.
     */
    public void selectStep(int selectedIndex) {
        // Index 0 passes this check but matches no case, so it changes nothing; indexes above
        // stepCount are ignored.
        if (selectedIndex < 0 || selectedIndex > stepCount)
            return;

        switch (selectedIndex) {
            case 1:
                if (addTypeStepper) {
                    setStepStyles(selectedDrawable, emptyDrawable, emptyDrawable, activeTextColor, inactiveTextColor, inactiveTextColor,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                            activeColor, inactiveTextColor, inactiveTextColor);
                    viewHolder.viewLine1.setBackgroundColor(inactiveLineColor);
                    viewHolder.viewLine2.setBackgroundColor(inactiveLineColor);
                }else {
                    setStepStyles(selectedDrawable, emptyDrawable, emptyDrawable, activeTextColor, activeTextColor, activeTextColor,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            activeColor, inactiveTextColor, inactiveTextColor);
                    viewHolder.viewLine1.setBackgroundColor(inactiveLineColor);
                    viewHolder.viewLine2.setBackgroundColor(inactiveLineColor);
                }
                // Set after styling; only the click handlers read these flags.
                setSelectedSteps(true, false, false);
                break;

            case 2:
                if (addTypeStepper) {
                    setStepStyles(selectedDrawable, selectedDrawable, emptyDrawable, activeTextColor, activeTextColor, inactiveTextColor,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                            activeColor, activeColor, inactiveTextColor);
                    viewHolder.viewLine1.setBackgroundColor(activeLineColor);
                    viewHolder.viewLine2.setBackgroundColor(inactiveLineColor);
                } else {
                    setStepStyles(emptyDrawable, selectedDrawable, emptyDrawable, activeTextColor, activeTextColor, activeTextColor,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            inactiveTextColor, activeColor, inactiveTextColor);
                    viewHolder.viewLine1.setBackgroundColor(inactiveLineColor);
                    viewHolder.viewLine2.setBackgroundColor(inactiveLineColor);
                }
                setSelectedSteps(false, true, false);
                break;

            case 3:
                if (addTypeStepper) {
                    // In add mode the last step keeps its number while the earlier ones show
                    // checks, and both lines turn active.
                    setStepStyles(selectedDrawable, selectedDrawable, selectedDrawable, activeTextColor, activeTextColor, activeTextColor,
                            View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            activeColor, activeColor, activeColor);
                    viewHolder.viewLine1.setBackgroundColor(activeLineColor);
                    viewHolder.viewLine2.setBackgroundColor(activeLineColor);
                } else{
                    setStepStyles(emptyDrawable, emptyDrawable, selectedDrawable, activeTextColor, activeTextColor, activeTextColor,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            inactiveTextColor, inactiveTextColor, activeColor);
                    viewHolder.viewLine1.setBackgroundColor(inactiveLineColor);
                    viewHolder.viewLine2.setBackgroundColor(inactiveLineColor);
                }
                setSelectedSteps(false, false, true);
                break;
        }
    }

    private void setSelectedSteps(boolean s1, boolean s2, boolean s3) {
        step1Selected = s1;
        step2Selected = s2;
        step3Selected = s3;
    }

    /**
     * Applies one style to each step. The step colors tint both the number and the check text, the
     * visibility pairs choose which of the two is shown, and the name colors are set separately.
     * Lines are not touched; selectStep colors them itself.
     */
    public void setStepStyles(Drawable step1Drawable, Drawable step2Drawable, Drawable step3Drawable, int step1Color, int step2Color, int step3Color,
                              int tvChecked1Visibility, int tvChecked2Visibility, int tvChecked3Visibility,
                              int tvCount1Visibility, int tvCount2Visibility, int tvCount3Visibility,
                              int tvName1TextColor, int tvName2TextColor, int tvName3TextColor) {

        viewHolder.frameStep1.setBackground(step1Drawable);
        viewHolder.tvStepCount1.setVisibility(tvCount1Visibility);
        viewHolder.tvStepCount1.setTextColor(step1Color);
        viewHolder.tvStepChecked1.setVisibility(tvChecked1Visibility);
        viewHolder.tvStepChecked1.setTextColor(step1Color);
        viewHolder.tvStepName1.setTextColor(tvName1TextColor);

        viewHolder.frameStep2.setBackground(step2Drawable);
        viewHolder.tvStepCount2.setVisibility(tvCount2Visibility);
        viewHolder.tvStepCount2.setTextColor(step2Color);
        viewHolder.tvStepChecked2.setVisibility(tvChecked2Visibility);
        viewHolder.tvStepChecked2.setTextColor(step2Color);
        viewHolder.tvStepName2.setTextColor(tvName2TextColor);

        viewHolder.frameStep3.setBackground(step3Drawable);
        viewHolder.tvStepCount3.setVisibility(tvCount3Visibility);
        viewHolder.tvStepCount3.setTextColor(step3Color);
        viewHolder.tvStepChecked3.setVisibility(tvChecked3Visibility);
        viewHolder.tvStepChecked3.setTextColor(step3Color);
        viewHolder.tvStepName3.setTextColor(tvName3TextColor);
    }

    /**
     * Binding happens in the constructor, so the inflated view must contain every id below or
     * construction fails.
     */
    static class StepperViewHolder {

        @BindView(R.id.tv_step_count_1)
        CustomTextView tvStepCount1;
        @BindView(R.id.tv_step_checked_1)
        CustomTextView tvStepChecked1;
        @BindView(R.id.frame_step_1)
        FrameLayout frameStep1;
        @BindView(R.id.tv_step_name_1)
        CustomTextView tvStepName1;
        @BindView(R.id.view_line_1)
        View viewLine1;

        @BindView(R.id.tv_step_count_2)
        CustomTextView tvStepCount2;
        @BindView(R.id.tv_step_checked_2)
        CustomTextView tvStepChecked2;
        @BindView(R.id.frame_step_2)
        FrameLayout frameStep2;
        @BindView(R.id.tv_step_name_2)
        CustomTextView tvStepName2;
        @BindView(R.id.view_line_2)
        View viewLine2;

        @BindView(R.id.tv_step_count_3)
        CustomTextView tvStepCount3;
        @BindView(R.id.tv_step_checked_3)
        CustomTextView tvStepChecked3;
        @BindView(R.id.frame_step_3)
        FrameLayout frameStep3;
        @BindView(R.id.tv_step_name_3)
        CustomTextView tvStepName3;

        /**
         * Whole-step containers used as click targets.
         */
        @BindView(R.id.linear_step_1)
        CustomLinearLayout linearStep1;
        @BindView(R.id.linear_step_2)
        CustomLinearLayout linearStep2;
        @BindView(R.id.linear_step_3)
        CustomLinearLayout linearStep3;

        StepperViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
