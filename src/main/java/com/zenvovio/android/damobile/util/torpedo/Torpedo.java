package com.zenvovio.android.damobile.util.torpedo;

import android.util.Log;

import java.util.ArrayList;

/**
 * Class which contains dimension for each thumbnails.
 * Torpedo is composed by lanes of thumbs.
 */
public class Torpedo
{
    public static class TorpedoThumb
    {
        public int width;
        public int height;
    }

    public static class TorpedoLane
    {
        private ArrayList<TorpedoThumb> thumbs = new ArrayList<TorpedoThumb>();

        /**
         * Sum of thumb widths until finalizeLane overwrites it with the container width.
         */
        private int width = 0;
        /**
         * Holds the lane height, not a thumb count; finalizeLane and scaleLanes set it.
         */
        private int count = 0;

        public int getWidth()
        {
            return width;
        }

        public int getCount()
        {
            return count;
        }

        public void setWidth(int width)
        {
            this.width = width;
        }

        public void setCount(int height)
        {
            this.count = height;
        }

        public void addThumb(TorpedoThumb thumb)
        {
            thumbs.add(thumb);
            width += thumb.width;
        }

        public ArrayList<TorpedoThumb> getThumbs()
        {
            return thumbs;
        }

        public int getThumbCount()
        {
            return thumbs.size();
        }

        public boolean isEmpty()
        {
            return thumbs.isEmpty();
        }
    }

    private ArrayList<TorpedoLane> lanes;
    private ArrayList<TorpedoThumb> thumbs;

    // current number of items in the torpedo
    private int itemCount = 0;

    // torpedo total size
    private int totalSize = 0;

    // maximum torpedo total size
    private final int maxSize;

    // minimum lane count (optional)
    private int minLaneCount = 0;


    public Torpedo(int maxSize)
    {
        lanes = new ArrayList<TorpedoLane>();
        thumbs = new ArrayList<TorpedoThumb>();
        this.maxSize = maxSize;
    }

    /**
     * Add a new lane if the torpedo max size is respected or if the min lane count is respected
     */
    public void addLane(TorpedoLane lane)
    {
        if(lane == null)
        {
            Log.e("torpedo", "can't add null lane");
            return;
        }

        // The counters and thumb list grow even when the lane is not kept, so getThumb positions
        // follow every added lane.
        itemCount += lane.getThumbCount();
        totalSize += lane.getCount();

        thumbs.addAll(lane.getThumbs());

        // totalSize already includes this lane. With maxSize 900 and lanes 300 high, three are
        // kept and a fourth (1200) is not, unless fewer than minLaneCount lanes are kept.
        if(totalSize <= maxSize || lanes.size() < minLaneCount)
        {
            lanes.add(lane);
        }
    }

    public TorpedoThumb getThumb(int position)
    {
        // Throws IndexOutOfBoundsException past the thumbs added so far.
        return thumbs.get(position);
    }

    public ArrayList<TorpedoLane> getLanes()
    {
        return lanes;
    }

    public int getItemCount()
    {
        return itemCount;
    }

    public int getTotalSize()
    {
        return totalSize;
    }

    public void setTotalSize(int size)
    {
        totalSize = size;
    }

    public void setMinLaneCount(int count)
    {
        minLaneCount = count;
    }
}
