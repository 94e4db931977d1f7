// Stand-in for the WaveLineView library: a sine line whose height follows the volume, moving while animated.
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one sine line whose amplitude scales with the volume (clamped to 0–100), moving it each
 * frame while animating and not paused. Its color and width are fixed, whereas the library reads
 * them from XML attributes.
 */
public class WaveLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int volume;
    private float phase;
    private boolean animating, paused;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF6A5ACD);
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    public void startAnim() {
        animating = true;
        invalidate();
    }

    public void stopAnim() {
        animating = false;
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void release() {
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        float amplitude = (mid - 4) * volume / 100f;
        path.reset();
        path.moveTo(0, mid + amplitude * (float) Math.sin(phase));
        for (int x = 4; x <= getWidth(); x += 4) {
            path.lineTo(x, mid + amplitude * (float) Math.sin(phase + 4 * Math.PI * x / getWidth()));
        }
        canvas.drawPath(path, paint);
        if (animating && !paused) {
            phase += 0.3f;
            postInvalidateOnAnimation();
        }
    }
}
