package com.quarinor.smartplug.modules.data.local.file;

import android.content.Context;

/**
 * Keeps the given context; nothing in this class reads it.
 */
public class AppContextHolder {
    private Context mContext;

    /**
     * Constructor
     *
     * @param context - The context to hold.
     */
    public AppContextHolder(Context context) {
        mContext = context;
    }
}
