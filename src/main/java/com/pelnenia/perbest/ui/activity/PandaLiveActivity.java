/*
 * A one-tab variant of LiveTabActivity: query ignores the tab index and always asks for "panda",
 * and a tap still opens the player.
 */
package com.pelnenia.perbest.ui.activity;

import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.common.dto.SearchScenicSpotDto;

/** The panda live streams alone (one tab). */
public class PandaLiveActivity extends LiveTabActivity {
    @Override
    protected int[] tabs() {
        return new int[]{R.string.tab_panda};
    }

    @Override
    protected void query(SearchScenicSpotDto dto, int tab) {
        dto.setTag("panda");
    }
}
