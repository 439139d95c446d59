/*
 * Shows a YouTubePlayerView as the content of a dialog, using the video id that createInstance
 * stores in the arguments. When the player reports it is ready, the listener loads that id at 0
 * seconds; a null id loads nothing. onDestroyView releases the player and drops the reference.
 * Each view creation therefore makes, and later frees, its own player.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Plays a YouTube video in a dialog, from the start.
 */
public class VideoFragment extends DialogFragment {

    private YouTubePlayerView playerView;

    public static VideoFragment createInstance(String youtubeId) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("youtube_id", youtubeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String youtubeId = getArguments().getString("youtube_id");
        playerView = new YouTubePlayerView(getActivity());
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer player) {
                if (youtubeId != null) {
                    player.loadVideo(youtubeId, 0f);
                }
            }
        });
        return playerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerView != null) {
            // Releasing in onDestroyView ties the player to the view's lifetime. Setting the field
            // to null makes a repeat call do nothing.
            playerView.release();
            playerView = null;
        }
    }
}
