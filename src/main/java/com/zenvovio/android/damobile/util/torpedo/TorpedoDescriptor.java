package com.zenvovio.android.damobile.util.torpedo;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Torpedo generation algorithm.
 * Put items in lanes until filled following ratio.
 */
public abstract class TorpedoDescriptor<T>
{
    private int totalWidth; //total width of the container
    private int targetSize; //target size of each lane
    private int maxThumbsPerLane; //maximum thumb count in each lane
    private int laneDivisor; //number of lanes
    private int minLaneCount = 0; //Minimum lane count
    public Torpedo.TorpedoLane currentLane; //current lane being filled
    private int rowHeight; //row height for each. Default is targetSize/laneDivisor
    private int minThumbWidth; //minimum thumb width
    private int halfTarget;

    private Torpedo torpedo;    //torpedo descriptor

    private boolean layoutDone = false; //has this layout been built yet

    private boolean complete = false; //did we find every item of the torpedo?
    private boolean balanceEnabled = true; //should we balance each lane afterwards

    protected ArrayList<T> items = new ArrayList<T>(); //all items that have been added


    /**
     * Instantiate a TorpedoDescriptor with explicit parameters
     *
     * @param totalWidth      total width of the container
     * @param targetSize      target size of each lane
     * @param maxThumbsPerLane maximum thumb count in each lane
     */
    public TorpedoDescriptor(int totalWidth, int targetSize, int maxThumbsPerLane)
    {
        this.totalWidth = totalWidth;
        this.targetSize = targetSize;
        this.maxThumbsPerLane = maxThumbsPerLane;
        // Truncated half of targetSize: 600 gives 300, 301 gives 150.
        this.halfTarget = Double.valueOf(0.5 * targetSize).intValue();
        computeLaneDivisor();
    }

    /**
     * compute the lane divisor using the given constraints
     */
    public void computeLaneDivisor()
    {
        // Wide containers get 2 rows per target height, others 5; e.g. width 1080 and target 600:
        // 1080 > 900, so the divisor is 2.
        laneDivisor = (totalWidth > targetSize * 1.5) ? 2 : 5;
        // Each call adds one again, so calling this twice raises the limit twice.
        if (totalWidth > targetSize * 1.5) {
            //increase maxThumbs per lane
            maxThumbsPerLane++;
        }
    }

    /**
     * try to add an item to the torpedo,
     * will add if it meets the criteria,
     * will be processed later if there's no room to fit it
     *
     * @param item item to add
     * @return wether item has been added
     */
    public boolean tryAdd(T item)
    {
        // Rejected items are not kept; only accepted ones are laid out.
        if (!accepts(item))
        {
            return false;
        }

        items.add(item);
        return true;
    }

    public int addAllFitting(List<T> source)
    {
        int addedCount = 0;

        for (T item : source)
        {
            if (tryAdd(item))
            {
                addedCount++;
            }
        }
        return addedCount;
    }

    public Torpedo buildTorpedo()
    {
        // Recomputed on every build; e.g. target 600 / divisor 2 gives rows 300 high, and width
        // 1080 / 4 gives a 270 minimum thumb width.
        rowHeight = targetSize / laneDivisor;
        minThumbWidth = totalWidth / 4;

        if (torpedo == null)
        {
            // Lanes may total up to target plus half, e.g. 600 + 300 = 900.
            torpedo = new Torpedo(targetSize + halfTarget);
            if (minLaneCount > 0)
                this.torpedo.setMinLaneCount(minLaneCount);
            // Only creates the first empty lane; nothing is added to the torpedo yet.
            sealLane();
        }

        // Skips items already placed in the torpedo or the open lane, so repeated builds lay out
        // only newly added items.
        for (T item : items.subList(torpedo.getItemCount() + currentLane.getThumbCount(), items.size()))
        {
            addItem(item, false);
        }

        return this.torpedo;
    }
    /**
     * width of the container
     */
    public void setTotalWidth(int w)
    {
        this.totalWidth = w;
    }

    /**
     * target size of each lane
     */
    public void setTargetSize(int targetSize)
    {
        this.targetSize = targetSize;
        this.halfTarget = Double.valueOf(0.5 * targetSize).intValue();
    }

    /**
     * maximum thumb count in each lane
     */
    public void setMaxThumbsPerLane(int max)
    {
        this.maxThumbsPerLane = max;
    }

    /**
     * number of lanes
     */
    public void setLaneDivisor(int divisor)
    {
        this.laneDivisor = divisor;
    }

    /**
     * Set the minimum lane count
     */
    public void setMinLaneCount(int count)
    {
        minLaneCount = count;
    }

    /**
     * Set whether the algorithm should balance each lane
     */
    public void setBalanceEnabled(boolean enabled)
    {
        this.balanceEnabled = enabled;
    }

    /**
     * build torpedo, with balancing
     *
     * @return torpedo descriptor
     */
    public Torpedo getLayout()
    {
        if (torpedo == null)
        {
            buildTorpedo();
        }


        if (complete)
        {
            // Flushes the open lane so its items are counted; this runs on every call once
            // complete is set.
            sealLane();
        }

        if (torpedo.getItemCount() == 1)
        {
            // A single item takes the full target height.
            torpedo.getThumb(0).height = targetSize;
            layoutDone = true;
            return torpedo;
        }

        if (complete && balanceEnabled)
        {
            //we're done, compute height for each item using torpedo total height (equals targetHeight here).
            balanceLanes();
        }

        return torpedo;
    }

    /**
     * Scales lane heights to sum to targetSize. E.g. target 600, total 750: the excess 150 is
     * within 300, so the ratio is 0.8. A total of 1000 exceeds by 400, stays unscaled, and
     * layoutDone stays false. A total of 450 is scaled up by about 1.33.
     */
    private void balanceLanes()
    {
        int sizeToTarget = torpedo.getTotalSize() - targetSize;

        float ratio = targetSize / (float) torpedo.getTotalSize();

        if (sizeToTarget > 0)
        {
            //size bigger than target

            //allow if size exceeds the target by at most half the target
            if (sizeToTarget <= halfTarget)
            {
                scaleLanes(ratio);
            }
        }
        else
        {
            //size smaller than target

            scaleLanes(ratio);
        }
    }

    /**
     * Scales every lane by the given scale ratio value
     */
    private void scaleLanes(float ratio)
    {
        int remaining = targetSize;
        for (Torpedo.TorpedoLane lane : torpedo.getLanes())
        {
            // Truncated, e.g. 300 * 0.8 = 240.
            int laneHeight = Float.valueOf(lane.getCount() * ratio).intValue();
            // Later lanes get only what is left, so the sum never exceeds targetSize; truncation
            // may leave it slightly under.
            laneHeight = Math.min(laneHeight, remaining); //don't surpass max size
            lane.setCount(laneHeight);
            remaining -= laneHeight;
            // Only heights change; widths stay as finalizeLane set them.
            for (Torpedo.TorpedoThumb thumb : lane.getThumbs())
            {
                thumb.height = laneHeight;
            }
        }
        // Set to targetSize even if truncation left the sum of lane heights below it.
        torpedo.setTotalSize(targetSize);

        layoutDone = true;
    }

    //add item to current lane, to the currentLane or create a new lane
    private boolean addItem(T item, boolean recommandation)
    {

        // A lane-breaking item sits alone in its lane: the open lane is sealed before it and after
        // it.
        boolean forceLane = breaksLane(item);

        if (currentLane.getThumbCount() >= maxThumbsPerLane || forceLane)
        {
            sealLane();
        }

        Torpedo.TorpedoThumb thumb = new Torpedo.TorpedoThumb();

        Log.d("twoview", "add item d1/d2"+getSpanWidth(item) + "/" + getSpanHeight(item) );

        //Scale using constant height
        float imageScale = (float) rowHeight / getSpanHeight(item);
        // E.g. an item 400 wide and 800 high with rowHeight 300: scale 0.375 gives width 150,
        // raised to the 270 minimum.
        thumb.width = Math.max( Float.valueOf( imageScale * getSpanWidth(item) ).intValue(), minThumbWidth);
        thumb.height = rowHeight;

        boolean isThin = thumb.width < totalWidth / 20;

        // A thumb more than twice the free width starts a new lane; e.g. 1080 wide with 900 used,
        // any thumb over 360 wide moves on.
        if (thumb.width > (totalWidth - currentLane.getWidth()) * 2)
        {
            //start new lane for very fat thumb
            sealLane();
        }

        currentLane.addThumb(thumb);
        if (isThin || forceLane)
        {
            //start new lane for very thin thumb
            sealLane();
        }
        // Always returns true.
        return true;
    }

    //Seal lane: stretch to reach a complete row and add to torpedo
    private void sealLane()
    {
        Log.d("twoview", "seal lane");
        // An empty lane is never added; it is only replaced by a fresh one.
        if (currentLane != null && !currentLane.isEmpty())
        {
            //stretch to reach a complete row
            finalizeLane();
            // Added after finalizeLane so the torpedo sums the final lane height.
            torpedo.addLane(currentLane);

            for (Torpedo.TorpedoThumb thumb : currentLane.getThumbs())
            {
                Log.d("twoview", "with lane dim1/dim2 " + thumb.width + "/" + thumb.height);
            }
        }
        currentLane = new Torpedo.TorpedoLane();
    }

    /**
     * Stretches the lane to totalWidth, with its height clamped between rowHeight and twice
     * rowHeight. E.g. width 1080, lane 540 wide, row 300: ratio 2 gives height 600, and widths
     * double to 1080. A 1620-wide lane gives 200, clamped to 300, so widths stay and freeSpace is
     * -540.
     */
    private void finalizeLane()
    {
        //stretch to reach row size
        float ratio = totalWidth / (float) currentLane.getWidth();

        //need to adapt height to the row height
        int laneRowHeight = Math.max( Math.min(Float.valueOf( ratio * rowHeight).intValue(), rowHeight * 2), rowHeight);
        int laneSize = 0;
        float heightRatio = laneRowHeight / (float) rowHeight;

        for (Torpedo.TorpedoThumb thumb : currentLane.getThumbs())
        {
            thumb.width = Float.valueOf(thumb.width * heightRatio).intValue();
            laneSize += thumb.width;
            thumb.height = laneRowHeight;
        }
        currentLane.setWidth(laneSize);
        int freeSpace = totalWidth - currentLane.getWidth();
        if (freeSpace != 0)
        {
            // Truncation leftover or overflow goes to the last thumb, so the lane is exactly
            // totalWidth.
            Torpedo.TorpedoThumb thumb = currentLane.getThumbs().get(currentLane.getThumbCount() - 1);
            thumb.width += freeSpace;
        }

        currentLane.setWidth(totalWidth);
        // The lane height is stored as count, and the torpedo sums these into totalSize.
        currentLane.setCount(laneRowHeight);
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public boolean isFinished()
    {
        return layoutDone;
    }

    /**
     * Marks the torpedo as complete: the next layout seals the current lane
     * and balances the lanes.
     */
    public void requestBalance()
    {
        complete = true;
    }

    /**
     * true forces the item into a lane of its own.
     */
    public abstract boolean breaksLane(T item);
    public abstract boolean accepts(T item);

    /**
     * The item's height divides rowHeight to scale its width.
     */
    public abstract int getSpanHeight(T item);
    public abstract int getSpanWidth(T item);
}
