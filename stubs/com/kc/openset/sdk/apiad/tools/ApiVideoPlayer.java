// Stand-in for the OSET ad host's video player: plays a URL with MediaPlayer on a TextureView and
// reports start, pause, resume, completion and errors to its listener.
package com.kc.openset.sdk.apiad.tools;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

public class ApiVideoPlayer {

    public interface ADVPlayerListener {

        void onVideoStart(MediaPlayer mediaPlayer, long totalDuration);

        void onVideoPause();

        void onVideoResume(long pauseProgress);

        void onVideoComplete();

        void onVideoError(String error);
    }

    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    private ADVPlayerListener listener;
    private boolean paused;
    private int onErrorWhat;
    private int onErrorExtra;

    public ApiVideoPlayer init(Context context, TextureView textureView) {
        this.textureView = textureView;
        return this;
    }

    public void start(String url, ADVPlayerListener listener) {
        this.listener = listener;
        mediaPlayer = new MediaPlayer();
        SurfaceTexture texture = textureView.getSurfaceTexture();
        if (texture != null) {
            mediaPlayer.setSurface(new Surface(texture));
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            listener.onVideoStart(mp, mp.getDuration());
        });
        mediaPlayer.setOnCompletionListener(mp -> listener.onVideoComplete());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onErrorWhat = what;
            onErrorExtra = extra;
            listener.onVideoError("what=" + what + " extra=" + extra);
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            listener.onVideoError(String.valueOf(e));
        }
    }

    /** Fits the texture view's height to the video's aspect ratio at its current width. */
    public void changeVideoSize() {
        int width = textureView.getWidth();
        if (mediaPlayer == null || width == 0 || mediaPlayer.getVideoWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        params.height = width * mediaPlayer.getVideoHeight() / mediaPlayer.getVideoWidth();
        textureView.setLayoutParams(params);
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public int getOnErrorWhat() {
        return onErrorWhat;
    }

    public int getOnErrorExtra() {
        return onErrorExtra;
    }

    public void setVolume(boolean mute) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(mute ? 0 : 1, mute ? 0 : 1);
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            listener.onVideoPause();
        }
    }

    public void resume() {
        if (mediaPlayer != null && paused) {
            paused = false;
            mediaPlayer.start();
            listener.onVideoResume(mediaPlayer.getCurrentPosition());
        }
    }

    public void destroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
