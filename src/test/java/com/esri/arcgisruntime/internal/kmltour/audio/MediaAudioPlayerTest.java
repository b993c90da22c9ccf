/*
 * Makes Robolectric's media player throw IOException for the test path and captures the shadow of
 * the player that MediaAudioPlayer creates. After play, the test checks that the player is still
 * IDLE and reports zero duration.
 */
package com.esri.arcgisruntime.internal.kmltour.audio;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A tour's audio from a local file that cannot be opened is never started and has no duration. */
@RunWith(RobolectricTestRunner.class)
public class MediaAudioPlayerTest {

  @Test
  public void aLocalSourceThatCannotBeOpenedIsNotStarted() {
    String source = "/sdcard/tour/missing.mp3";
    ShadowMediaPlayer.addException(DataSource.toDataSource(source), new IOException("cannot open"));
    ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
    // The listener stores the shadow in a one-slot array, because a lambda can only write through
    // an effectively final holder.
    ShadowMediaPlayer.setCreateListener((player, shadow) -> media[0] = shadow);
    MediaAudioPlayer player = new MediaAudioPlayer(RuntimeEnvironment.getApplication(), source);
    player.play();
    assertEquals(ShadowMediaPlayer.State.IDLE, media[0].getState());
    assertEquals(0, player.getDurationSeconds(), 0);
  }
}
