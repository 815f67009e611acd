/*
 * Base fragment for tabs inside a page. It keeps the tab's title, tag, info block, change records
 * and listeners as plain properties, and measures the display in onCreate so subclasses can size
 * views from the longer side. For an animated transition, onCreateAnimation reports the end
 * through TabFragmentAnimationListener to onTabAnimationEnd; an unanimated transition calls
 * onTabExit at once. The other on-methods are empty hooks for subclasses, and onCreateView keeps
 * the default Fragment behaviour.
 */
package com.fenlevex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.info_page_fragment.Updatable;

import java.util.List;

public class TabFragment extends Fragment {

    /**
     * Display sides in pixels, set in onCreate and independent of orientation; 1080x1920 gives
     * shortSide 1080 and longSide 1920.
     */
    public int shortSide;
    public int longSide;
    private String tabTitle;
    public InfoBlock infoBlock;
    private PageFragmentListener listener;
    private String tabTag;
    public View contentView;
    private List<ChangeRecord> items;
    private Updatable pageListener;


    public List<ChangeRecord> getItems() {
        return items;
    }

    /**
     * Rounds a fraction of longSide to pixels; 0.05 with longSide 1920 gives 96. Returns 0 before
     * onCreate has run.
     */
    public int scaleByLongSide(double x) {
        return (int) Math.round(x * longSide);
    }

    public int scaledSize(double x) {
        return scaleByLongSide(x);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        shortSide = Math.min(display.getHeight(), display.getWidth());
        longSide = Math.max(display.getHeight(), display.getWidth());
        super.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;

        Log.d("mylogTabFragment", "ONCREATE ANIMATION transit " + transit + " enter " + enter + "nextanim " + nextAnim);
        // nextAnim is the animation resource for this transition; 0 means none was requested.
        if (nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            animation.setAnimationListener(new TabFragmentAnimationListener(this));
        }
        else {
            onTabExit();
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }

        return animation;
    }

    public void onTabShow() {

    }

    public void onTabExit() {

    }

    public void onTabAnimationEnd() {

    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public InfoBlock getInfoBlock() {
        return infoBlock;
    }

    public void setInfoBlock(InfoBlock infoBlock) {
        this.infoBlock = infoBlock;
    }

    public PageFragmentListener getListener() {
        return listener;
    }

    // the info page's listener, told when the page shows again
    public void setPageListener(Updatable pageListener) {
        this.pageListener = pageListener;
    }

    public Updatable getPageListener() {
        return pageListener;
    }

    public void setListener(PageFragmentListener listener) {
        this.listener = listener;
    }

    public void onRestoreTabState(Bundle originalState) {

    }
    public void onTabRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    public String getTabTag() {
        return tabTag;
    }

    public void setItems(List<ChangeRecord> items) {
        this.items = items;
    }

    /**
     * Replaces the list reference outright; the old list is neither merged nor changed.
     */
    public void replaceItems(List<ChangeRecord> itemsToReplace) {
        setItems(itemsToReplace);
    }

    public void onContainerChanged(ViewGroup container, int containerId) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
