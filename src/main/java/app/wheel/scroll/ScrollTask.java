/*
 * Timer task that scrolls a WheelView by a decaying amount. Each run moves the offset by a tenth
 * of the remaining velocity, at least 1 in magnitude, posts a redraw and subtracts the step from
 * the velocity. When the remaining velocity reaches magnitude 1 or less, or a non-looping wheel
 * hits an end, it cancels the scheduled task and posts code 3000 so the handler reports the
 * selected item.
 */
package app.wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class ScrollTask extends TimerTask {
   public int velocity;
   public int step = 0;
   public final WheelView wheelView;
   public int initialVelocity;

   public ScrollTask(WheelView wheelView, int initialVelocity) {
      this.wheelView = wheelView;
      this.initialVelocity = initialVelocity;
      this.velocity = Integer.MAX_VALUE;
   }

   public final void run() {
      if(this.velocity == Integer.MAX_VALUE) {
         this.velocity = this.initialVelocity;
      }

      // Example: from 50 the steps are 5, 4, 4, 3 and so on down to 1; the task stops at 1 after
      // moving 49 in total.
      this.step = (int)((float)this.velocity * 0.1F);
      if(this.step == 0) {
         if(this.velocity < 0) {
            this.step = -1;
         } else {
            this.step = 1;
         }
      }

      if(Math.abs(this.velocity) <= 1) {
         this.wheelView.cancelFuture();
         this.wheelView.getHandler().sendEmptyMessage(3000);
      } else {
         WheelView wheel = this.wheelView;
         wheel.setTotalScrollY(wheel.getTotalScrollY() + this.step);
         if(!this.wheelView.isLoop()) {
            float itemHeight = this.wheelView.getItemHeight();
            float top = (float)(-this.wheelView.getInitPosition()) * itemHeight;
            float bottom = (float)(this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;
            // At or past an end the step is undone, so the offset stays within the limits.
            if(this.wheelView.getTotalScrollY() <= top || this.wheelView.getTotalScrollY() >= bottom) {
               WheelView boundWheel = this.wheelView;
               boundWheel.setTotalScrollY(boundWheel.getTotalScrollY() - this.step);
               this.wheelView.cancelFuture();
               this.wheelView.getHandler().sendEmptyMessage(3000);
               return;
            }
         }

         this.wheelView.getHandler().sendEmptyMessage(1000);
         this.velocity -= this.step;
      }
   }
}
