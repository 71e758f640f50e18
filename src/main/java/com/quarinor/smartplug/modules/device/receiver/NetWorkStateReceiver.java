/*
 * Turns every received broadcast into a new NetworkChangeEvent posted on the default EventBus.
 */
package com.quarinor.smartplug.modules.device.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarinor.smartplug.events.NetworkChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class NetWorkStateReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // The Intent's contents are ignored, so subscribers learn only that some broadcast arrived.
    EventBus.getDefault().post(new NetworkChangeEvent());
  }
}
