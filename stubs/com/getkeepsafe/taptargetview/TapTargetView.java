// Stand-in for TapTargetView (com.getkeepsafe.taptargetview, not served here): a plain overlay over
// the activity's window that shades the screen, rings the target view and shows the title; a tap
// dismisses it and tells the listener.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike TapTargetView, this overlay appears and goes without animation, and it shades the whole
 * view rather than drawing an outer circle around the target.
 */
public class TapTargetView extends View {

    /** Callbacks of the overlay; override what is needed. */
    public static class Listener {
        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        }
    }

    private final ViewGroup parent;
    private final TapTarget target;
    private final Listener listener;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float targetRadius;
    private final int[] location = new int[2];
    private final int[] ownLocation = new int[2];
    private float targetX;
    private float targetY;

    public TapTargetView(Context context, ViewGroup parent, TapTarget target, Listener listener) {
        super(context);
        this.parent = parent;
        this.target = target;
        this.listener = listener;

        // A colour that was never set stays 0, which ContextCompat.getColor cannot resolve;
        // TapTargetView falls back to default colours instead.
        outerPaint.setColor(ContextCompat.getColor(context, target.outerCircleColor));
        outerPaint.setAlpha((int) (target.outerCircleAlpha * 255));
        targetPaint.setColor(ContextCompat.getColor(context, target.targetCircleColor));
        targetPaint.setStyle(target.transparentTarget ? Paint.Style.STROKE : Paint.Style.FILL);
        titlePaint.setColor(ContextCompat.getColor(context, target.titleTextColor));
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                target.titleTextSize, getResources().getDisplayMetrics()));
        if (target.typeface != null) {
            titlePaint.setTypeface(target.typeface);
        }
        targetRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                target.targetRadius, getResources().getDisplayMetrics());
    }

    /** Adds an overlay for the target to the activity's decor view and returns it. */
    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView view = new TapTargetView(activity, decor, target, listener);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        target.view.getLocationOnScreen(location);
        getLocationOnScreen(ownLocation);
        targetX = location[0] - ownLocation[0] + target.view.getWidth() / 2f;
        targetY = location[1] - ownLocation[1] + target.view.getHeight() / 2f;

        canvas.drawRect(0, 0, getWidth(), getHeight(), outerPaint);
        canvas.drawCircle(targetX, targetY, targetRadius, targetPaint);

        // The title goes above the target when the target sits in the lower half, else below it.
        int margin = (int) targetRadius;
        StaticLayout title = new StaticLayout(target.title, titlePaint,
                Math.max(getWidth() - 2 * margin, 0), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        float top = targetY > getHeight() / 2f
                ? targetY - 2 * targetRadius - title.getHeight()
                : targetY + 2 * targetRadius;
        canvas.save();
        canvas.translate(margin, top);
        title.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - targetX;
            float dy = event.getY() - targetY;
            boolean onTarget = dx * dx + dy * dy <= targetRadius * targetRadius;
            if (onTarget || target.cancelable) {
                // A tap away from a cancelable overlay also passes true here; TapTargetView
                // dismisses a cancel with false.
                dismiss(true);
            }
        }
        return true;
    }

    /** Removes the overlay and tells the listener. */
    public void dismiss(boolean userInitiated) {
        parent.removeView(this);
        listener.onTargetDismissed(this, userInitiated);
    }
}
