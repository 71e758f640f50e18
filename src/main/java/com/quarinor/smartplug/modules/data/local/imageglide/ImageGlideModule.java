package com.quarinor.smartplug.modules.data.local.imageglide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.quarinor.smartplug.modules.data.local.file.StoragePaths;

/**
 * The image glide module used to config the picture show.
 */
public class ImageGlideModule implements GlideModule {
    /**
     * Enlarges Glide's default memory cache and bitmap pool by 20% and places the disk cache under
     * StoragePaths.imageGlideCacheDir.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        final int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        final int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // using the 1.2 times than the calculator size.
        int computeMemoryCacheSize = (int)(defaultMemoryCacheSize * 1.2);
        // The cast truncates: 8,388,607 × 1.2 = 10,066,328.4 becomes 10,066,328 bytes.
        int computeBitmapPoolSize = (int)(defaultBitmapPoolSize * 1.2);
        // config the memory cache size.
        glideBuilder.setMemoryCache(new LruResourceCache(computeMemoryCacheSize));
        // config the bitmap pool size.
        glideBuilder.setBitmapPool(new LruBitmapPool(computeBitmapPoolSize));
        // config the default disk cache.
        // 1024 × 1024 × 100 = 104,857,600 bytes (100 MiB), well within int range.
        int diskCacheSizeBytes = 1024 * 1024 * 100;
        glideBuilder.setDiskCache(new DiskLruCacheFactory(StoragePaths.imageGlideCacheDir, diskCacheSizeBytes));
    }

    /**
     * No components are registered here, so Glide keeps its default loaders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }
    
}
