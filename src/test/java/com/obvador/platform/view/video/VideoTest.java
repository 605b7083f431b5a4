/*
 * Opens the video screen for product 1003, with its video URL pointing at the backend's mp4. It
 * checks that the player has that media item and a volume of 0 at the start, then 1 after the
 * sound control is tapped. The backend, the app and open come from the account test base.
 */
package com.obvador.platform.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.account.AccountTestBase;
import com.obvador.platform.view.video.model.ProductVideo;
import com.obvador.platform.view.video.model.VideoData;
import com.obvador.platform.view.video.ui.VideoActivity;
import org.junit.Test;

/** Video: a product's video screen plays its video, muted until the sound control is tapped. */
public class VideoTest extends AccountTestBase {

    @Test
    public void theVideoScreenPlaysTheProductsVideoAndTheSoundTurnsOn() throws Exception {
        String url = backend.baseUrl() + "media/1003.mp4";
        // The arguments are passed by position as the constructor takes them. With these values
        // the video must start muted.
        VideoData data = new VideoData.Url(url, url, true, true, false, true, null, null, 0, null);
        Intent intent = new Intent(app, VideoActivity.class)
                .putExtra("productVideo", new ProductVideo("1003", "1003", "Galaxy Cat Tee", data));
        Drive d = open(intent);
        PlayerView view = d.top().findViewById(R.id.video_player_view);
        Player player = view.getPlayer();
        assertNotNull(player);
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        // A delta of 0 requires the volume to be exactly 0.
        assertEquals(0f, player.getVolume(), 0f);

        d.step("click video_sound_control");
        // A single tap on the sound control raises the volume to exactly 1.
        assertEquals(1f, player.getVolume(), 0f);
    }
}
