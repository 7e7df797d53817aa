package ob.invite.card.invitationengagement.Colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import colorpicker.OnColorChangedListener;

/**
 * Colour wheel: the angle picks the hue and the distance from the centre the saturation. With
 * brightness enabled a bar under the wheel picks the brightness (left dark, right full).
 */
public class EngagementCard_ColorPickerView extends View {

    /**
     * Hue in degrees 0 to 360, saturation and value 0 to 1; it starts as white (saturation 0, full
     * value).
     */
    private final float[] hsv = {0f, 0f, 1f};
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<OnColorChangedListener> listeners = new ArrayList<>();
    private boolean brightnessEnabled;
    private float centerX, centerY, radius, barTop, barHeight;

    public EngagementCard_ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
        // Listeners hear this with fromUser false and fromHex true, and they hear it even before
        // the view is laid out.
        notifyListeners(false, true);
    }

    public void setEnabledBrightness(boolean enabled) {
        brightnessEnabled = enabled;
        // Laid out again at once because the bar's height changes the wheel's size; before the
        // first layout the width and height are 0.
        layoutParts(getWidth(), getHeight());
        invalidate();
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        listeners.add(listener);
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    private void notifyListeners(boolean fromUser, boolean fromHex) {
        int color = getColor();
        for (OnColorChangedListener listener : listeners) {
            listener.onColorChanged(color, fromUser, fromHex);
        }
    }

    private void layoutParts(int width, int height) {
        // Example for 800x1000 with brightness on: the bar is 125 high, the wheel is min(800,
        // 812.5) = 800, the radius is 400, and the bar starts at 862.5, half a bar below the
        // wheel.
        barHeight = brightnessEnabled ? height / 8f : 0f;
        float wheelSize = Math.min(width, height - barHeight * 1.5f);
        // Kept at least 1 so the RadialGradient radius stays positive and the touch division never
        // divides by zero.
        radius = Math.max(1f, wheelSize / 2f);
        centerX = width / 2f;
        centerY = radius;
        barTop = wheelSize + barHeight * 0.5f;
        // The sweep runs clockwise on screen while the hue angle runs counter-clockwise, hence
        // this order: magenta (hue 300) lies 60 degrees clockwise of red. Red is repeated to close
        // the seam.
        int[] hues = {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};
        Shader sweep = new SweepGradient(centerX, centerY, hues, null);
        // White at the centre fading to transparent at the rim gives saturation 0 at the centre
        // and 1 at the edge.
        Shader white = new RadialGradient(centerX, centerY, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, white, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutParts(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, wheelPaint);
        // The wheel shows full brightness; darkness is laid over it as a black veil.
        Paint veil = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Example: value 0.25 gives a veil alpha of round(0.75 * 255) = 191.
        veil.setColor(Color.argb(Math.round((1f - hsv[2]) * 255), 0, 0, 0));
        canvas.drawCircle(centerX, centerY, radius, veil);
        double angle = Math.toRadians(hsv[0]);
        float markX = centerX + (float) (Math.cos(angle) * hsv[1] * radius);
        // Subtracted because screen y grows downward while the hue angle is counter-clockwise.
        float markY = centerY - (float) (Math.sin(angle) * hsv[1] * radius);
        // The marker's colour is flipped for contrast against the veil.
        markPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(markX, markY, radius / 12f, markPaint);
        if (brightnessEnabled) {
            float[] full = {hsv[0], hsv[1], 1f};
            barPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, Color.BLACK, Color.HSVToColor(full), Shader.TileMode.CLAMP));
            canvas.drawRect(0, barTop, getWidth(), barTop + barHeight, barPaint);
            float barX = hsv[2] * getWidth();
            markPaint.setColor(Color.WHITE);
            // The half-width of 4 is in raw pixels and is not scaled by density, unlike the stroke
            // width.
            canvas.drawRect(barX - 4, barTop, barX + 4, barTop + barHeight, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Touches at or below the bar's top set only brightness. All other touches, even those
        // outside the wheel, set hue and saturation.
        if (brightnessEnabled && y >= barTop) {
            // Clamped to 0..1 because a drag can leave the view.
            hsv[2] = Math.max(0f, Math.min(1f, x / getWidth()));
        } else {
            float dx = x - centerX;
            float dy = centerY - y;
            float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
            // atan2 gives -180..180, so negatives are wrapped: -90 becomes 270.
            hsv[0] = hue < 0 ? hue + 360f : hue;
            // Touches beyond the rim clamp to full saturation.
            hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
        }
        invalidate();
        // Every touch event, including move and up, notifies the listeners.
        notifyListeners(true, false);
        // Returning true consumes the gesture so move events keep arriving.
        return true;
    }
}
