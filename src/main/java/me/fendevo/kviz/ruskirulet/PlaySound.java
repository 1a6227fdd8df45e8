/*
 * Plays one-shot sound resources, gated by a per-instance flag, and tracks each live MediaPlayer
 * in a static set shared by all instances so that stop can silence them together.
 */
package me.fendevo.kviz.ruskirulet;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashSet;

/*AUDIO CLASS*/

public class PlaySound {

    private static HashSet<MediaPlayer> mpSet=new HashSet<MediaPlayer>();
    boolean soundStateActive;

    public PlaySound(boolean soundStateActive){

        this.soundStateActive = soundStateActive;

    }

    void play(Context c, int id,boolean soundEnabled){

        // Both the caller's flag and the one fixed at construction must be true, or nothing plays.
        if(soundEnabled && soundStateActive == true ){

            MediaPlayer mp = MediaPlayer.create(c, id);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
               @Override
                public void onCompletion(MediaPlayer m) {
                    // A finished player removes and frees itself, so the set holds only sounds
                    // still playing.
                    mpSet.remove(m);
                    m.stop();
                    m.release();

                }
            });

            mpSet.add(mp);
            mp.start();
        }
    }

    /**
     * Stops and frees players started by any instance, then empties the set.
     */
    void stop (){

        for (MediaPlayer mp:mpSet  ) {

            if(mp != null){

                mp.stop();
                mp.release();
            }
        }
        mpSet.clear();
    }
}
