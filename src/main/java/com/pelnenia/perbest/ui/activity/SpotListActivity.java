/*
 * Base screen for tabbed scenic-spot lists: subclasses supply the tab labels, each tab's search
 * condition, and what a tap opens. onCreate adds one equal-width button per label, registers with
 * EventBus and loads the tab named by the intent. load fills a 50-item search request, tags it
 * with a fresh SpotsEvent and sends it through ScenicSearchClient. onSpots runs on the main thread
 * and accepts only the event that is the latest request, so answers to earlier tab clicks are
 * dropped.
 */
package com.pelnenia.perbest.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.PagedList;
import com.pelnenia.net.net.common.dto.SearchScenicSpotDto;
import com.pelnenia.net.net.common.vo.ScenicSpotVO;
import com.pelnenia.perbest.event.BaseMessageEvent;
import com.pelnenia.perbest.scenic.ScenicSearchClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/** Tab buttons over a list of scenic spots from the search API; extra "tab" picks the first. */
public abstract class SpotListActivity extends Activity {
    private LinearLayout tabs;
    private ArrayAdapter<String> adapter;
    private List<ScenicSpotVO> spots;
    /**
     * The event object of the latest load. onSpots compares against it by identity, not equality.
     */
    private SpotsEvent request;

    /** A search's answer; only the latest request's is shown. */
    public static class SpotsEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    /** Tab labels (string ids). */
    protected abstract int[] tabs();

    /** Sets the tab's search condition. */
    protected abstract void query(SearchScenicSpotDto dto, int tab);

    protected abstract void open(ScenicSpotVO spot);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_list);
        tabs = findViewById(R.id.tabs);
        int[] labels = tabs();
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(this);
            button.setText(labels[i]);
            int t = i;
            button.setOnClickListener(v -> load(t));
            // Width 0 with weight 1 shares the row equally among the buttons, and -2 is
            // WRAP_CONTENT height.
            tabs.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(spots.get(position)));
        // Registration happens before the first load, so that load's answer has a subscriber.
        // onDestroy removes it.
        EventBus.getDefault().register(this);
        load(getIntent().getIntExtra("tab", 0));
    }

    private void load(int t) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The current tab's button is disabled and the others are enabled; for example, t = 1
            // of two tabs disables only the second button.
            tabs.getChildAt(i).setEnabled(i != t);
        }
        // Old rows are cleared at once, so the list stays empty while the new search runs, and it
        // stays empty if that search fails.
        adapter.clear();
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setPageSize(50);
        query(dto, t);
        request = new SpotsEvent();
        ScenicSearchClient.searchScenicSpots(dto, request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpots(SpotsEvent event) {
        if (event != request) {
            return;
        }
        if (!event.success) {
            Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // spots is replaced only on success, so it always lines up with the rows added below, and
        // taps index into it by position.
        spots = event.response.getData().getContent();
        for (ScenicSpotVO spot : spots) {
            adapter.add(spot.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
