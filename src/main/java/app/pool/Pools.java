/*
 * Builds object pools on top of androidx Pools. FactoryPool creates an item through a Factory when
 * the wrapped pool is empty, and runs a Resetter on release before handing the item back. For
 * items implementing Poolable, the StateVerifier flag is set on release and cleared on acquire, so
 * throwIfRecycled can catch use after release. listPool supplies synchronized pools of ArrayLists
 * that are cleared on release.
 */
package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Pools {
   /**
    * Shared resetter that ignores its argument, so one instance serves every element type.
    */
   public static final Pools.Resetter<Object> NO_OP_RESETTER = new Pools.Resetter() {
      public void reset(Object item) {
      }
   };

   public static <T extends Pools.Poolable> androidx.core.util.Pools.Pool<T> poolOf(androidx.core.util.Pools.Pool<T> pool, Pools.Factory<T> factory) {
      return poolOf(pool, factory, Pools.<T>noOpResetter());
   }

   public static <T> androidx.core.util.Pools.Pool<T> poolOf(androidx.core.util.Pools.Pool<T> pool, Pools.Factory<T> factory, Pools.Resetter<T> resetter) {
      return new Pools.FactoryPool<>(pool, factory, resetter);
   }

   /**
    * The unchecked cast holds because the shared resetter never touches its argument.
    */
   @SuppressWarnings("unchecked")
   public static <T> Pools.Resetter<T> noOpResetter() {
      return (Pools.Resetter<T>) NO_OP_RESETTER;
   }

   public static <T extends Pools.Poolable> androidx.core.util.Pools.Pool<T> sizedPool(int size, Pools.Factory<T> factory) {
      return poolOf(new androidx.core.util.Pools.SynchronizedPool<T>(size), factory);
   }

   public static <T> androidx.core.util.Pools.Pool<List<T>> listPool() {
      return listPool(20);
   }

   /**
    * Synchronized pool holding up to size idle lists; each released list is emptied first.
    */
   public static <T> androidx.core.util.Pools.Pool<List<T>> listPool(int size) {
      return poolOf(new androidx.core.util.Pools.SynchronizedPool<List<T>>(size), new Pools.Factory<List<T>>() {
         public List<T> create() {
            return new ArrayList<>();
         }
      }, new Pools.Resetter<List<T>>() {
         public void reset(List<T> list) {
            list.clear();
         }
      });
   }

   public static final class FactoryPool<T> implements androidx.core.util.Pools.Pool<T> {
      public final androidx.core.util.Pools.Pool<T> pool;
      public final Pools.Factory<T> factory;
      public final Pools.Resetter<T> resetter;

      public FactoryPool(androidx.core.util.Pools.Pool<T> pool, Pools.Factory<T> factory, Pools.Resetter<T> resetter) {
         this.pool = pool;
         this.factory = factory;
         this.resetter = resetter;
      }

      public T acquire() {
         Object item = this.pool.acquire();
         if(item == null) {
            item = this.factory.create();
            // Level 2 is Log.VERBOSE, so this message appears only when verbose logging is enabled
            // for the tag.
            if(Log.isLoggable("FactoryPools", 2)) {
               Log.v("FactoryPools", "Created new " + item.getClass());
            }
         }

         if(item instanceof Pools.Poolable) {
            ((Pools.Poolable)item).getVerifier().setRecycled(false);
         }

         return (T) item;
      }

      /**
       * The resetter runs even when the wrapped pool is full and rejects the item; the return
       * value says whether the item was kept.
       */
      public boolean release(T item) {
         if(item instanceof Pools.Poolable) {
            ((Pools.Poolable)item).getVerifier().setRecycled(true);
         }

         this.resetter.reset(item);
         return this.pool.release(item);
      }
   }

   public interface Factory<T> {
      T create();
   }

   public interface Poolable {
      StateVerifier getVerifier();
   }

   public interface Resetter<T> {
      void reset(T item);
   }
}
