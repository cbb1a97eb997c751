/*
 * Plays one network audio stream at a time. playUrl releases any current player, creates a new one
 * and prepares it asynchronously, so the prepared callback starts playback and then notifies the
 * listener. mediaPlayer is the only shared state; stop releases it and sets it to null, and pause
 * and isPlaying check for null before using it.
 */
package cn.valnonor.lszyapp.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音讲解播放：网络音频异步准备，准备好后开始播放
 */
public class VoicePlayer {

    public interface PlayListener {
        /**
         * 准备完成，开始播放
         */
        void loadFinish();

        /**
         * 地址无法播放
         */
        void error();
    }

    private MediaPlayer mediaPlayer;

    public void playUrl(String url, final PlayListener listener) {
        stop();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                listener.loadFinish();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A late error from a player that a newer playUrl has already replaced must not
                // release the newer one, so only the current player is stopped; the listener still
                // hears the error.
                if (mediaPlayer == mp) {
                    stop();
                }
                listener.error();
                // Returning true marks the error as handled, so MediaPlayer does not also call a
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stop();
            listener.error();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
