/*
 * Stand-in for the short-video content SDK (com.kwad.sdk.api, not served by any registry, not rebuilt; no network):
 * a content page keeping its listeners; its fragment is a plain blank page that reports entering,
 * resuming, pausing and leaving item 0 to the page listener.
 */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class KsContentPage {
    public final KsScene scene;
    private final ContentItem item = new ContentItem();
    private PageListener pageListener;
    private VideoListener videoListener;
    private KsShareListener shareListener;
    private PageFragment fragment;

    KsContentPage(KsScene scene) {
        this.scene = scene;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setShareListener(KsShareListener listener) {
        shareListener = listener;
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new PageFragment();
            fragment.page = this;
        }
        return fragment;
    }

    public static class ContentItem {
        public int position;
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface KsShareListener {
        void onClickShareButton(String shareData);
    }

    public static class PageFragment extends Fragment {
        KsContentPage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (page != null && page.pageListener != null) page.pageListener.onPageEnter(page.item);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null && page.pageListener != null) page.pageListener.onPageResume(page.item);
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page != null && page.pageListener != null) page.pageListener.onPagePause(page.item);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (page != null && page.pageListener != null) page.pageListener.onPageLeave(page.item);
        }
    }
}
