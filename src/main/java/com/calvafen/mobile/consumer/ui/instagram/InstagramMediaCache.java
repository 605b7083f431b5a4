/*
 * Holds one process-wide copy of the Instagram post list, the next paging offset and a selected
 * index, so the grid and feed fragments can hand their state to each other. Callers store their
 * own list by reference through saveMedia and read that same object back.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.Media;
import com.calvafen.mobile.consumer.util.Logger;

import java.util.LinkedList;
import java.util.List;

public class InstagramMediaCache {
    private static final Logger LOG = new Logger(InstagramMediaCache.class);

    private List<Media> mediaList = new LinkedList<>();

    private int nextStartIndex = 0;
    private int selectedIndex = 0;

    private InstagramMediaCache() {
        // private constructor
    }

    /**
     * Keeps the caller's list itself, not a copy, so later appends by the caller show up here.
     */
    public void saveMedia(List<Media> _mediaList, int nextStartIndex, int selectedindex) {
        LOG.debug("saving instagram media with media size "
            + Integer.toString(_mediaList.size()) + " "
            + "nextStartIndex " + Integer.toString(nextStartIndex) + " " + " & selectedIndex "
            + Integer.toString(selectedindex));
        this.mediaList = _mediaList;
        this.nextStartIndex = nextStartIndex;
        this.selectedIndex = selectedindex;
    }

    public void clearMedia() {
        LOG.debug("clear media being called");
        // Assigns a new list instead of emptying the old one, so adapters still holding the old
        // list keep their posts.
        this.mediaList = new LinkedList<>();
        this.nextStartIndex = 0;
        this.selectedIndex = 0;
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    public int getNextStartIndex() {
        return nextStartIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private static InstagramMediaCache instance;

    /**
     * Created lazily on first use; synchronized so that concurrent first calls create only one
     * instance.
     */
    public static synchronized InstagramMediaCache getInstance() {
        if (instance == null) {
            instance = new InstagramMediaCache();
        }
        return instance;
    }
}
