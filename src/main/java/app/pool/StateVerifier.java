/*
 * Tracks whether a pooled object has been released. FactoryPool sets the flag, and throwIfRecycled
 * throws IllegalStateException while it is set.
 */
package app.pool;

public abstract class StateVerifier {
   public static StateVerifier newInstance() {
      return new StateVerifier.DefaultStateVerifier();
   }

   public abstract void setRecycled(boolean recycled);

   public abstract void throwIfRecycled();

   public static class DefaultStateVerifier extends StateVerifier {
      /**
       * Volatile, so a flag set on one thread is seen by checks on another.
       */
      public volatile boolean isReleased;

      public void setRecycled(boolean recycled) {
         this.isReleased = recycled;
      }

      public void throwIfRecycled() {
         if(this.isReleased) {
            throw new IllegalStateException("Already released");
         }
      }
   }
}
