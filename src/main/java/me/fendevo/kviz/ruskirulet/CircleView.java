package me.fendevo.kviz.ruskirulet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A player circle: a filled circle in its fill colour with a title (the name) and a subtitle (the
 * money) on it. The game keeps each player's state in the public fields.
 */
public class CircleView extends View {

    public boolean disabled;
    public boolean robot;
    public int points;
    /**
     * The circle's 1-based place in the ring.
     */
    public int position;

    private String titleText = "";
    private String subtitleText = "";
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout can give the circle its first title through android:text.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        if (attributes.getString(0) != null) {
            titleText = attributes.getString(0);
        }
        attributes.recycle();
        fillPaint.setColor(context.getResources().getColor(R.color.gray_ring));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        invalidate();
    }

    public String getTitleText() {
        return titleText;
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY);
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        textPaint.setTextSize(radius / 3f);
        canvas.drawText(titleText, centerX, centerY, textPaint);
        textPaint.setTextSize(radius / 4f);
        canvas.drawText(subtitleText, centerX, centerY + radius / 2.5f, textPaint);
    }
}
