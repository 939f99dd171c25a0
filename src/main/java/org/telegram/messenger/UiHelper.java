/*
 * Stateless static helpers used by UI code. They do dp-based size arithmetic and build measure
 * specs, create and style views and text, start view animations, show bulletins with localized
 * text and log EGL errors. Several methods act on the object passed in and then return a
 * different, newly created object, so callers must use the argument for the change and the return
 * value as a fresh instance. Size arithmetic converts only the dp argument through
 * AndroidUtilities.dp; the other sizes are taken as pixels already.
 */
package org.telegram.messenger;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLUtils;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGL10;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.BoundedView;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.ThemeActivity;

public abstract class UiHelper
{
  /** What is left of remaining after an item of the given width and a gap (dp) before it. */
  public static int consumeWidth(float gapDp, int width, int remaining)
  {
    // Example: remaining 300, width 100 and dp(gapDp) of 16 leave 184. The result can go negative.
    return remaining - width - AndroidUtilities.dp(gapDp);
  }

  public static String appendAndTranslate(StringBuilder builder, String text, Translations.Translator translator)
  {
    builder.append(text);
    // The translator receives the whole accumulated builder content, not just text, and the
    // builder keeps the appended text.
    return translator.translate(builder.toString());
  }
  
  public static void animateAlpha(ViewPropertyAnimator animator, float alpha, long duration)
  {
    animator.alpha(alpha).setDuration(duration).start();
  }
  
  public static void animateInterpolator(ViewPropertyAnimator animator, BezierInterpolator interpolator, long duration)
  {
    animator.setInterpolator(interpolator).setDuration(duration).start();
  }
  
  public static FloatBuffer asFloatBuffer2(ByteBuffer buffer)
  {
    // Sets the given buffer to native byte order, then returns a float view over its remaining
    // bytes that shares its content.
    return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
  }
  
  public static TextView addLayoutView(LinearLayout layout, TextView view, LinearLayout.LayoutParams params, Context context)
  {
    layout.addView(view, params);
    // The returned view is a new empty TextView, not the one just added to the layout.
    return new TextView(context);
  }
  
  public static void showFormattedToast(String text, AlertHelper helper, int first, int second)
  {
    helper.createSimpleBulletin(first, second, AndroidUtilities.replaceTags(text)).show();
  }
  
  public static float scaleRatio(float value, float divisor, float base, float factor)
  {
    // Subtracts before multiplying, e.g. value 50, divisor 100, base 1, factor 10 gives (1 - 0.5)
    // * 10 = 5.
    return (base - value / divisor) * factor;
  }
  
  public static BottomSheet createActionBar(Activity activity, boolean flag, int style, ThemeResourcesProvider resourcesProvider)
  {
    // Argument order differs from this method's: style first, flag last. init() runs before the
    // sheet is returned.
    BottomSheet sheet = new BottomSheet(style, activity, resourcesProvider, flag);
    sheet.init();
    return sheet;
  }
  
  public static ImageView createImageView(Context context, int resId)
  {
    ImageView view = new ImageView(context);
    view.setImageResource(resId);
    return view;
  }
  
  public static app.media.ActionButton createRoundedView(int radius, Context context, ThemeResourcesProvider resourcesProvider, boolean flag)
  {
    app.media.ActionButton button = new app.media.ActionButton(context, resourcesProvider, flag);
    button.setRoundRadius(radius);
    return button;
  }
  
  public static TextPaint createTypefacePaint(TextPaint paint, int flags)
  {
    paint.setTypeface(AndroidUtilities.getTypeface());
    // The typeface goes on the passed paint; the returned paint is new, has only the given flags,
    // and gets no typeface here.
    return new TextPaint(flags);
  }
  
  public static float clamp(float value, float offset, float max, float min)
  {
    // The minimum is applied last, so it wins when min exceeds max, e.g. value 5, offset 3, max 6,
    // min 0 gives 6.
    return Math.max(min, Math.min(max, value + offset));
  }
  
  public static float solveForOffset(float value, float divisor, float factor, float base)
  {
    // Divides and multiplies before subtracting, e.g. value 50, divisor 100, factor 10, base 1
    // gives 1 - 5 = -4; compare scaleRatio.
    return base - value / divisor * factor;
  }
  
  public static int scaledSubtract(float dp, int count, int total)
  {
    // Removes count copies of the converted dp amount, e.g. total 100, count 3 and dp(dp) of 8
    // give 76.
    return total - AndroidUtilities.dp(dp) * count;
  }
  
  public static int subtractMeasure(float dp, int size, int total)
  {
    return total - (size + AndroidUtilities.dp(dp));
  }
  
  public static int divideMeasure(float dp, int size, int divisor)
  {
    // Integer division truncates toward zero, so a remainder is dropped.
    return (size - AndroidUtilities.dp(dp)) / divisor;
  }
  
  public static int getBoundsWidth(BoundedView view)
  {
    int left = view.getBoundLeft();
    int right = view.getBoundRight();
    // Gives -1 when either bound is negative or right lies left of left, e.g. 10 and 40 give 30
    // but 40 and 10 give -1.
    if ((left >= 0) && (right >= 0) && (right >= left)) {
      return right - left;
    }
    return -1;
  }
  
  public static int measureSpecAdd(float dp, int size, int mode)
  {
    // The dp amount is added to size before it is packed with mode, which must be a MeasureSpec
    // mode.
    return View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(dp) + size, mode);
  }
  
  public static int measureSpecMin(float dp, int size, int max)
  {
    // The result is capped at max and can go below zero.
    return Math.min(max, size - AndroidUtilities.dp(dp));
  }
  
  public static float scaleAndShift(float value, float offset, float factor, float shift)
  {
    return (value + offset) * factor + shift;
  }
  
  public static int measureSpecSub(float dp, int size, int mode)
  {
    return View.MeasureSpec.makeMeasureSpec(size - AndroidUtilities.dp(dp), mode);
  }
  
  public static void openThemeFragment(int mode, BaseFragment fragment)
  {
    fragment.presentFragment(new ThemeActivity(mode));
  }
  
  public static void setFormattedText(String key, String fallback, int resId, Object[] args, TextView view)
  {
    // Formats through LocaleController first, then replaceTags turns the tags in the result into
    // styled text.
    view.setText(AndroidUtilities.replaceTags(LocaleController.formatString(key, fallback, resId, args)));
  }
  
  public static void setGravityText(TextView view, int gravity, String key, int resId)
  {
    view.setGravity(gravity);
    // getString takes the resource id first and the key second, the reverse of this method's
    // parameters.
    view.setText(LocaleController.getString(resId, key));
  }
  
  public static void setSizeAndPadding(ShapeDrawables.RoundedShape shape, float size, float padding)
  {
    shape.setSize(size);
    shape.setPadding(AndroidUtilities.dp(padding));
  }
  
  public static void setTextSizeAndLines(TextView view, int unit, float size, int lines, int maxLines)
  {
    view.setTextSize(unit, size);
    view.setLines(lines);
    view.setMaxLines(maxLines);
  }
  
  public static void setThemedText(TextView view, int color, ThemeResourcesProvider resourcesProvider, String key, int resId)
  {
    ThemeUtils.setTextColor(view, color, resourcesProvider);
    view.setText(LocaleController.getString(resId, key));
  }
  
  public static void setTextSizeWithFont(TextView view, int unit, float size)
  {
    view.setTypeface(AndroidUtilities.getTypeface());
    view.setTextSize(unit, size);
  }
  
  public static void showToast(String key, int resId, AlertHelper helper)
  {
    helper.createSimpleBulletin(LocaleController.getString(resId, key)).show();
  }
  
  public static void logEglError(EGL10 egl, StringBuilder builder)
  {
    // Appends the readable form of the current EGL error to whatever the builder already holds,
    // then logs the whole text as an error.
    builder.append(GLUtils.getEGLErrorString(egl.eglGetError()));
    FileLog.error(builder.toString());
  }
}
