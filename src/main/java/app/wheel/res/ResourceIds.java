/*
 * Holds one Android resource id constant, assigned in a static initializer.
 */
package app.wheel.res;

public final class ResourceIds {
   // Android resource id
   public static final int resourceId
       
   ;

   static {
      resourceId = 2131165697;
   }
}
