/*
 * Switches which fragment of a fixed list is visible in one container by hiding the old one and
 * showing or adding the new one, so fragments keep their state instead of being recreated.
 */
package cn.fenritor.vip.ui.contact.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 在一个容器里按标签切换显示的Fragment, 创建时显示第一个
 */
public class TabFragmentAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private int containerId;
    /**
     * -1 until the constructor shows index 0; the list must hold at least one fragment, or that
     * first call throws.
     */
    private int currentIndex = -1;

    public TabFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, int containerId) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.containerId = containerId;
        showFragment(0);
    }

    public void showFragment(int index) {
        // Reselecting the visible tab does nothing. Going from 0 to 2 the first time hides 0 and
        // adds 2; going back hides 2 and shows 0.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentIndex >= 0) {
            ft.hide(fragments.get(currentIndex));
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment);
        }
        ft.commit();
        currentIndex = index;
    }

    public Fragment getCurFragment() {
        return fragments.get(currentIndex);
    }
}
