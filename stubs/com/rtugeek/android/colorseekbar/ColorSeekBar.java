// Stand-in for ColorSeekBar (com.rtugeek.android.colorseekbar), a colour slider library that can't
// be had here: a bar of colours; touching or dragging along it picks the colour under the finger.
package com.rtugeek.android.colorseekbar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint paint = new Paint();
    private int position;
    private int color = Color.BLACK;
    private OnColorChangeListener listener;

    /**
     * The attributes go only to View, so the library's own layout attributes, such as its colour
     * seeds, have no effect in this stub.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return color;
    }

    // The bar holds opaque colours only.
    public void setColor(int color) {
        change(position, color | 0xFF000000);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int p = Math.round(Math.max(0, Math.min(100, 100 * event.getX() / getWidth())));
        float x = p * (COLORS.length - 1) / 100f;
        int i = Math.min((int) x, COLORS.length - 2);
        change(p, (Integer) new ArgbEvaluator().evaluate(x - i, COLORS[i], COLORS[i + 1]));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    private void change(int position, int color) {
        this.position = position;
        this.color = color;
        if (listener != null) {
            listener.onColorChangeListener(position, 255, color);
        }
    }
}
