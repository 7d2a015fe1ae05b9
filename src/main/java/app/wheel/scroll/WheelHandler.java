/*
 * Runs view work that the scroll timer tasks post, on this handler's thread: code 1000 redraws,
 * 2000 starts a fling smooth scroll, 3000 reports the selected item, and other codes are ignored.
 */
package app.wheel.scroll;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelHandler extends Handler {
   public final WheelView wheelView;

   public WheelHandler(WheelView wheelView) {
      this.wheelView = wheelView;
   }

   public final void handleMessage(Message message) {
      switch(message.what) {
      case 1000:
         this.wheelView.invalidate();
         break;
      case 2000:
         this.wheelView.smoothScroll(WheelView.ACTION.FLING);
         break;
      case 3000:
         this.wheelView.onItemSelected();
      }

   }
}
