/*
 * Gives a ViewPager three pages: position 0 a call-storage fragment, 1 a message-storage fragment
 * and any other position a permission fragment, each taken from its newInstance. Tab titles come
 * from TITLES by the same index.
 */
package com.brarotro.gsmplus.Activity.Activity.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarotro.gsmplus.Activity.Activity.Fragment.CallStorageFragment;
import com.brarotro.gsmplus.Activity.Activity.Fragment.MessageStorageFragment;
import com.brarotro.gsmplus.Activity.Activity.Fragment.PermissionFragment;

/**
 * The three tabs of the other-settings screen. The one-argument constructor keeps the behaviour
 * that calls setUserVisibleHint, which the fragments rely on.
 */
public class NumberPermissionAdapter extends FragmentPagerAdapter {

    /**
     * Its length sets the page count, so a new tab needs a title here and a case in getItem.
     */
    private static final String[] TITLES = {"حافظه تماس", "تنظیمات پیامک", "مجوز ها"};

    public NumberPermissionAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return CallStorageFragment.newInstance();
            case 1:
                return MessageStorageFragment.newInstance();
            // default serves position 2, the last page.
            default:
                return PermissionFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
