/*
 * A list screen with two tabs whose searches differ only in the tag they send; each item opens in
 * the full-screen player.
 */
package com.pelnenia.perbest.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.common.dto.SearchScenicSpotDto;
import com.pelnenia.net.net.common.vo.ScenicSpotVO;

/** Scenic live / panda live streams; a tap plays the stream. */
public class LiveTabActivity extends SpotListActivity {

    public static void start(Context context, int tab) {
        context.startActivity(new Intent(context, LiveTabActivity.class).putExtra("tab", tab));
    }

    @Override
    protected int[] tabs() {
        return new int[]{R.string.tab_live, R.string.tab_panda};
    }

    @Override
    protected void query(SearchScenicSpotDto dto, int tab) {
        // Tab 0 asks for "live"; any other index asks for "panda".
        dto.setTag(tab == 0 ? "live" : "panda");
    }

    @Override
    protected void open(ScenicSpotVO spot) {
        PlayerActivity.startWithScenicSpot(this, spot);
    }
}
