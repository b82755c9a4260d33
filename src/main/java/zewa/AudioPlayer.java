/*
 * Builds an MMAPI player for an MP3 resource, realizes and prefetches it so playback can start
 * promptly, and sets full volume; player events are received but ignored.
 */
package zewa;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class AudioPlayer implements PlayerListener {
    Player player;
    private VolumeControl volumeControl;

	public final void playerUpdate(Player player, String s, Object obj) {
	}
	
    public AudioPlayer(String fname) {
        try {
            player = Manager.createPlayer(Runtime.getRuntime().getClass().getResourceAsStream(fname), "audio/mpeg");
            player.realize();
            player.prefetch();
            player.addPlayerListener(this);
            volumeControl = (VolumeControl) player.getControl("VolumeControl");
            if (volumeControl != null) {
                volumeControl.setLevel(100);
            }
        } catch (Exception exc) {
            // Failures are only printed, so player may be left null or only partly prepared.
            System.out.println(exc);
		} 
    }
}
