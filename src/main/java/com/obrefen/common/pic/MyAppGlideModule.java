/*
 * Sets up Glide's caches for the app. The memory cache and bitmap pool are set 20% above the sizes
 * Glide computes for the device. The disk cache goes in the app's temp directory with a fixed
 * size. Manifest parsing is turned off, so only this module configures Glide.
 */
package com.obrefen.common.pic;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

import app.util.AppFileUtil;

public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int memorySize = calculator.getMemoryCacheSize();
        int poolSize = calculator.getBitmapPoolSize();
        // For example, a computed memory cache of 10,000,000 bytes becomes 12,000,000. The int
        // cast drops any fraction, and the pool size gets the same 1.2 factor.
        int desiredCacheSize = (int) (memorySize * 1.2);
        builder.setMemoryCache(new LruResourceCache(desiredCacheSize));
        builder.setBitmapPool(new LruBitmapPool((int) (poolSize * 1.2)));

        //定义缓存大小100M
        final String diskCacheDir = AppFileUtil.getTempDir();
        // 100 * 1024 * 1024 = 104,857,600 bytes, the 100M in the comment above.
        // Without external storage there is no temp dir, and Glide keeps its own disk cache.
        if (diskCacheDir != null) {
            builder.setDiskCache(new DiskLruCacheFactory(diskCacheDir, 100 *1024*1024));
        }

    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false tells Glide not to look for modules declared in the manifest.
        return false;
    }
}
