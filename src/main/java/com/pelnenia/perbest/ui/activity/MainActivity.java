/*
 * Hosts the two map fragments in one container. Once added, both stay alive and only their
 * visibility is switched, so each keeps its state across switches.
 */
package com.pelnenia.perbest.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ldjz.ldswdqmap.R;
import com.pelnenia.perbest.ui.fragment.BaiduMapFragment;
import com.pelnenia.perbest.ui.fragment.EarthFragment2;

/** The start: the globe and the Baidu map, switched by two tab buttons with show/hide. */
public class MainActivity extends FragmentActivity {
    /**
     * Index 0 is the globe and 1 the Baidu map; showTab uses 1 - index to find the other tab.
     */
    private static final String[] TAGS = {"earth", "baidu"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tabEarth).setOnClickListener(v -> showTab(0));
        findViewById(R.id.tabBaidu).setOnClickListener(v -> showTab(1));
        // After recreation the fragment manager restores both fragments along with their shown or
        // hidden state, so nothing is added again.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    /** Shows the tab's fragment, adding it the first time, and hides the other. */
    void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = manager.findFragmentByTag(TAGS[index]);
        if (shown == null) {
            transaction.add(R.id.container, index == 0 ? new EarthFragment2() : new BaiduMapFragment(), TAGS[index]);
        } else {
            transaction.show(shown);
        }
        Fragment other = manager.findFragmentByTag(TAGS[1 - index]);
        if (other != null) {
            transaction.hide(other);
        }
        // commitNow applies the change at once, so a quick second tap finds the fragment by tag
        // instead of adding another.
        transaction.commitNow();
    }
}
