/*
 * Hosts two tabs, a collect list and a friend list, as fragments swapped into one container, with
 * its own back control in place of the hidden action bar. The extra "friendOrCollect" picks the
 * first tab; after that the radio group's checked button decides which fragment is shown. Both
 * fragments are built once in initTabs and reused on every switch.
 */
package com.talvetor.palmHospital.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvetor.common.update.GuahaoActivity;
import com.talvetor.palm.wuhantongjiyihu.R;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class MyCollectAndFriendActivity extends GuahaoActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Expected to be "collect" or "friend"; any other value, or none, leaves the container empty
     * and no tab checked until the user picks one.
     */
    @InjectExtra("friendOrCollect")
    String tabType;

    @InjectView(R.id.rg_title)
    private RadioGroup tabGroup;
    @InjectView(R.id.rb_my_friend)
    private RadioButton friendTab;
    @InjectView(R.id.rb_my_collect)
    private RadioButton collectTab;
    @InjectView(R.id.ic_back)
    private LinearLayout backLayout;

    private FragmentManager fragmentManager;
    private MyCollectFragment collectFragment;
    private FriendListFragment friendFragment;

    public static Intent newIntent(Context context, String type) {
        Intent intent = new Intent(context, MyCollectAndFriendActivity.class);
        intent.putExtra("friendOrCollect", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_my_friend);
        getSupportActionBar().hide();
        fragmentManager = getSupportFragmentManager();
        initTabs();
    }

    private void initTabs() {
        collectFragment = new MyCollectFragment();
        friendFragment = new FriendListFragment();

        // The tab is checked before the listener is set, so this first check does not call
        // onCheckedChanged and replace the fragment a second time.
        if (tabType != null && "collect".equals(tabType)) {
            showFragment(collectFragment);
            tabGroup.check(collectTab.getId());
        } else if (tabType != null && "friend".equals(tabType)) {
            showFragment(friendFragment);
            tabGroup.check(friendTab.getId());
        }

        tabGroup.setOnCheckedChangeListener(this);
        backLayout.setOnClickListener(this);
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment the container holds, so only one tab's fragment is
        // attached at a time.
        fragmentManager.beginTransaction()
                .replace(R.id.mytabcontent, fragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids of any other buttons are ignored.
        if (checkedId == friendTab.getId()) {
            showFragment(friendFragment);
        } else if (checkedId == collectTab.getId()) {
            showFragment(collectFragment);
        }
    }
}
