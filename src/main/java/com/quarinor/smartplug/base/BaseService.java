/*
 * Abstract service base that stores itself in self during onCreate and shows string-resource
 * messages through AppInfoUtils.
 */
package com.quarinor.smartplug.base;

import android.app.Service;

import com.quarinor.smartplug.utils.AppInfoUtils;

public abstract class BaseService extends Service {

	public BaseService self;

	@Override
	public void onCreate() {
		super.onCreate();
		self = this;
	}

	public void showToast(int resId) {
		AppInfoUtils.showMessage(getString(resId));
	}
}
