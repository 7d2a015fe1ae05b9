/*
 * Timer task that animates a fling on a WheelView. Each run moves the scroll offset by a hundredth
 * of the velocity, decays the velocity by 20 toward zero and posts a redraw. Once the velocity's
 * magnitude is 20 or less, it cancels the scheduled task and posts code 2000 so the handler starts
 * a smooth scroll. On a non-looping wheel, reaching an end clamps the offset and sets a small
 * velocity that ends the fling on the next run.
 */
package app.wheel.scroll;

import android.os.Handler;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class FlingTask extends TimerTask {
   public final WheelView wheelView;
   public final float initialVelocity;
   public float velocity;

   public FlingTask(WheelView wheelView, float initialVelocity) {
      this.wheelView = wheelView;
      this.initialVelocity = initialVelocity;
      // marks that the velocity has not been taken from the initial value yet
      this.velocity = 2.1474836E9F;
   }

   public final void run() {
        Handler handler;
        int what;
        // On the first run only, the start velocity is clamped to the range -2000 to 2000.
        if(this.velocity == 2.1474836E9F) {
            if(Math.abs(this.initialVelocity) <= 2000.0F) {
                this.velocity = this.initialVelocity;
            } else if(this.initialVelocity > 0.0F) {
                this.velocity = 2000.0F;
            } else {
                this.velocity = -2000.0F;
            }
        }

        if(Math.abs(this.velocity) >= 0.0F && Math.abs(this.velocity) <= 20.0F) {
            this.wheelView.cancelFuture();
            handler = this.wheelView.getHandler();
            what = 2000;
        } else {
            // Positive velocity lowers the offset. For example, 2000 gives a step of 20, so the
            // offset drops by 20 and the velocity becomes 1980.
            int step = (int)(this.velocity / 100.0F);
            WheelView wheel = this.wheelView;
            float current = wheel.getTotalScrollY() - (float)step;
            wheel.setTotalScrollY(current);
            if(!this.wheelView.isLoop()) {
                float itemHeight = this.wheelView.getItemHeight();
                // Offset limits for the first and last item, relative to the initial position.
                float top = (float)(-this.wheelView.getInitPosition()) * itemHeight;
                float bottom = (float)(this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;
                // Within a quarter item of an end, that limit moves to the offset from before this
                // run's step, so the check below restores that offset. Example: item height 100,
                // init position 0, offset 10 and step 20 give -10. Since -10 - 25 is below 0, top
                // becomes 10, the offset returns to 10 and the velocity is set to 40. Decay brings
                // it to 20, which ends the fling on the next run.
                if((double)this.wheelView.getTotalScrollY() - (double)itemHeight * 0.25D < (double)top) {
                    top = this.wheelView.getTotalScrollY() + (float)step;
                } else if((double)this.wheelView.getTotalScrollY() + (double)itemHeight * 0.25D > (double)bottom) {
                    bottom = this.wheelView.getTotalScrollY() + (float)step;
                }

                if(this.wheelView.getTotalScrollY() <= top) {
                    this.velocity = 40.0F;
                    this.wheelView.setTotalScrollY((int)top);
                } else if(this.wheelView.getTotalScrollY() >= bottom) {
                    this.wheelView.setTotalScrollY((int)bottom);
                    this.velocity = -40.0F;
                }
            }

            if(this.velocity < 0.0F) {
                this.velocity += 20.0F;
            } else {
                current = this.velocity;
                this.velocity = current - 20.0F;
            }

            handler = this.wheelView.getHandler();
            what = 1000;
        }

      handler.sendEmptyMessage(what);
   }
}
