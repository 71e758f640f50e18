/*
 * Main screen holding the device, scene and personal fragments in a pager, with the radio group at
 * the bottom choosing the page. Tab ids map to pages 0, 1 and 2 in the order the fragments are
 * added to the list, so adding or moving a tab means changing both the list and the listener.
 */
package com.quarinor.smartplug.modules.mainpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.modules.device.devicemain.DeviceFragment;
import com.quarinor.smartplug.modules.personal.personalmain.PersonalFragment;
import com.quarinor.smartplug.modules.scene.scenemain.SceneFragment;
import com.quarinor.smartplug.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the device, scene and personal tabs, switched by the tab row at the bottom.
 */
public class MainActivity extends BaseActivity {

    private CustomViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);
        initViews();
    }

    private void initViews() {
        viewPager = (CustomViewPager) findViewById(R.id.main_viewpager);
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DeviceFragment());
        fragments.add(new SceneFragment());
        fragments.add(new PersonalFragment());
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        // All three tabs stay alive, so switching back keeps each tab's state.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        viewPager.setNoScroll(true);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The device tab maps to page 0, scene to 1 and personal to 2; an unknown id
                // leaves the page unchanged.
                if (checkedId == R.id.main_tab_device) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.main_tab_scene) {
                    viewPager.setCurrentItem(1);
                } else if (checkedId == R.id.main_tab_personal) {
                    viewPager.setCurrentItem(2);
                }
            }
        });
        // Checking the device tab fires the listener, which shows page 0 at start.
        tabGroup.check(R.id.main_tab_device);
    }
}
