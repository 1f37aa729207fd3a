/*
 * Fills in SpotListActivity's hooks: two tabs whose index sets the search's international flag,
 * and a tapped spot opens in ScenicWebViewActivity.
 */
package com.pelnenia.perbest.ui.activity;

import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.common.dto.SearchScenicSpotDto;
import com.pelnenia.net.net.common.vo.ScenicSpotVO;

/** Domestic / international scenic spots; a tap opens the spot's page. */
public class ScenicTabActivity extends SpotListActivity {
    @Override
    protected int[] tabs() {
        return new int[]{R.string.tab_domestic, R.string.tab_international};
    }

    @Override
    protected void query(SearchScenicSpotDto dto, int tab) {
        // Tab 0 searches with international false and tab 1 with true; any other index would also
        // give false.
        dto.setInternational(tab == 1);
    }

    @Override
    protected void open(ScenicSpotVO spot) {
        ScenicWebViewActivity.start(this, spot);
    }
}
