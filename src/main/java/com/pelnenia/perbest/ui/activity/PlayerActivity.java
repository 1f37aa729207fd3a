/*
 * Starts through one of two static helpers, which put the url and title extras that onCreate
 * reads. onCreate builds one ExoPlayer, shows it in the layout's player view and starts it, and
 * onDestroy releases it.
 */
package com.pelnenia.perbest.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.common.vo.ScenicSpotVO;
import com.pelnenia.net.net.common.vo.VideoSourceVO;

/** Plays a video source or a scenic live stream full screen. */
public class PlayerActivity extends Activity {
    private SimpleExoPlayer player;

    public static void startWithVideoSource(Context context, VideoSourceVO source) {
        start(context, source.getVideoUrl(), source.getTitle());
    }

    public static void startWithScenicSpot(Context context, ScenicSpotVO spot) {
        start(context, spot.getUrl(), spot.getTitle());
    }

    private static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, PlayerActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);
        String title = getIntent().getStringExtra("title");
        // Without a title the activity keeps its default label.
        if (title != null) {
            setTitle(title);
        }
        player = new SimpleExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.playerView)).setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("url")));
        // prepare starts loading the media; play then starts playback once enough is buffered.
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources; the player is always created in onCreate, so it is
        // non-null here.
        player.release();
        super.onDestroy();
    }
}
