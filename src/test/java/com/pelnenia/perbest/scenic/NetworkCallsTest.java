/*
 * Calls the network loaders against the stub API server and checks their answers. The test expects
 * each loader to post the event it was given on EventBus when the call ends. The test subscribes
 * to every BaseMessageEvent and counts a latch down, so await can start a call and block until
 * some event arrives, for up to 10 seconds. setUp calls TestApi.start first, which brings up the
 * server and a fresh EventBus, before this test registers.
 */
package com.pelnenia.perbest.scenic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.HttpUtils;
import com.pelnenia.net.net.PagedList;
import com.pelnenia.net.net.common.dto.SearchScenicSpotDto;
import com.pelnenia.net.net.common.dto.SearchScenicSpotV2Dto;
import com.pelnenia.net.net.common.vo.CountryVO;
import com.pelnenia.net.net.common.vo.ScenicSpotVO;
import com.pelnenia.perbest.TestApi;
import com.pelnenia.perbest.event.BaseMessageEvent;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkCallsTest {
    /**
     * await replaces this latch before each call, and onEvent counts down whichever latch is
     * current.
     */
    private CountDownLatch latch;

    @Before
    public void setUp() {
        TestApi.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers the event on the poster's own thread. The count-down therefore does not
     * wait on the main looper, which is blocked while await holds the test thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BaseMessageEvent<?> event) {
        latch.countDown();
    }

    private <T> BaseMessageEvent<T> await(BaseMessageEvent<T> event, Consumer<BaseMessageEvent<T>> call) throws Exception {
        latch = new CountDownLatch(1);
        call.accept(event);
        // Any BaseMessageEvent counts, not only this one, so calls made through await must not
        // overlap.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        return event;
    }

    @Test
    public void loadCountries() throws Exception {
        BaseMessageEvent<List<CountryVO>> ok = await(new BaseMessageEvent<>(), CountryListLoader::loadCountries);
        assertTrue(ok.success);
        assertEquals("中国", ok.response.getData().get(0).getName());

        // Binding port 0 and closing it at once leaves a local port with nothing listening, so the
        // next load fails to connect.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        HttpUtils.setBaseUrl("http://127.0.0.1:" + socket.getLocalPort() + "/");
        BaseMessageEvent<List<CountryVO>> failed = await(new BaseMessageEvent<>(), CountryListLoader::loadCountries);
        // The base url is restored before the assertion, so a failure here cannot leave later
        // tests pointed at the dead port.
        HttpUtils.setBaseUrl(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        assertFalse(failed.success);
    }

    @Test
    public void searchScenicSpots() throws Exception {
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setInternational(false);
        dto.setTag("baidu");
        dto.setPageSize(1);
        PagedList<ScenicSpotVO> v1 = await(new BaseMessageEvent<PagedList<ScenicSpotVO>>(), e -> ScenicSearchClient.searchScenicSpots(dto, e)).response.getData();
        // Six stub spots match international false and the tag baidu. A page size of 1 still
        // reports the full total but returns one item.
        assertEquals(6, v1.getTotal());
        assertEquals(1002, v1.getContent().get(0).getId());
        assertTrue(v1.getContent().get(0).getTags().contains("baidu"));
        assertEquals(1, v1.getContent().size());

        Map<String, Object> condition = new HashMap<>();
        condition.put("operator", "in");
        condition.put("value1", "id");
        // 9999 matches no stub spot, so only the other three ids come back.
        condition.put("value2", new int[] {1002, 397, 720, 9999});
        SearchScenicSpotV2Dto v2 = new SearchScenicSpotV2Dto();
        v2.setCondition(condition);
        List<ScenicSpotVO> found = await(new BaseMessageEvent<PagedList<ScenicSpotVO>>(), e -> ScenicSearchClient.searchScenicSpotsV2(v2, e)).response.getData().getContent();
        assertEquals(Set.of(1002, 397, 720), found.stream().map(ScenicSpotVO::getId).collect(Collectors.toSet()));

        // v2 holds this same map, so changing the operator changes the next request. With eq and
        // an array value, the stub answers code 400.
        condition.put("operator", "eq");
        assertEquals(400, await(new BaseMessageEvent<PagedList<ScenicSpotVO>>(), e -> ScenicSearchClient.searchScenicSpotsV2(v2, e)).response.getCode());
    }
}
