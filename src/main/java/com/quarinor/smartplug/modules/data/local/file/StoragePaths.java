/*
 * Builds fixed directory paths, once at class load, under a smartplug folder on external storage;
 * each path ends in the separator, so file names append directly.
 */
package com.quarinor.smartplug.modules.data.local.file;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    private static final String rootDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "smartplug" + File.separator;

    public static final String imageDir = rootDir + "image" + File.separator;

    public static final String clipDir = rootDir + "clip" + File.separator;

    public static final String crashDir = rootDir + "crash" + File.separator;

    public static final String imageGlideCacheDir = rootDir + "imageglidecache" + File.separator;
}
