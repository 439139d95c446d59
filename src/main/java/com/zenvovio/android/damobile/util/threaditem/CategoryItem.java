/*
 * Wraps a category as a thread item whose id is the category path. When the see-all flag is set,
 * the id gets a "_see_all" suffix, so a category and its see-all entry are different items.
 * Equality and hashing use only that id, so the sort index and read state do not affect them. The
 * stream id builds on the id, and the parent id is the category's parent path.
 */
package com.zenvovio.android.damobile.util.threaditem;

import com.zenvovio.android.sdk.api.model.DVNTCategory;
import com.google.common.base.Objects;

public class CategoryItem implements ThreadItem<DVNTCategory>{

    protected DVNTCategory category;
    protected Integer sortIndex = 0;
    protected boolean read = false;

    protected boolean seeAll = false;

    public CategoryItem(DVNTCategory category)
    {
        this.category = category;
    }

    @Override
    public String getId()
    {
        // Example: for a path P, the id is P, or P_see_all once setSeeAll(true) has been called.
        return seeAll ? category.getCatPath() + "_see_all" : category.getCatPath();
    }

    @Override
    public String getParentId()
    {
        return category.getParentPath();
    }

    public Integer getSubCategoryCount()
    {
        // This is a 0 or 1 flag, not a real count; a null category gives 0.
        return (category != null && category.getHasSubCategory()) ? 1: 0;
    }

    public Integer getSortIndex()
    {
        return sortIndex;
    }

    public DVNTCategory getCategory()
    {
        return category;
    }

    @Override
    public String getStreamId()
    {
        // Example: a see-all entry for path P gets the stream id stream_P_see_all, which is
        // separate from the plain category's stream_P.
        return "stream_" + getId();
    }

    @Override
    public Boolean isRead()
    {
        return read;
    }

    @Override
    public void setRead(Boolean isRead)
    {
        read = isRead;
    }

    public void setSortIndex(Integer sortIndex)
    {
        this.sortIndex = sortIndex;
    }

    /**
     * Sets whether this category should show a "see all" type of item
     */
    public void setSeeAll(boolean seeAll)
    {
        this.seeAll = seeAll;
    }


    public boolean isSeeAll(){
        return seeAll;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CategoryItem that = (CategoryItem) o;

        // The id depends on seeAll, so set that flag before putting the item into a HashSet or
        // using it as a map key; changing it afterwards changes the hash.
        return Objects.equal(getId(), that.getId());

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }

}
