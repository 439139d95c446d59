/*
 * Plain text block item that adds nothing to the shared base; it is used for headers, unstyled
 * blocks and any unknown block type.
 */
package app.feed.markup

import com.zenvovio.android.ktsdk.models.markup.MarkupRawBlock
import com.zenvovio.android.ktsdk.models.markup.MarkupRawEntityBase

class DefaultBlockParser(feedId: String?, itemId: String, block: MarkupRawBlock, entityMap: Map<Int, MarkupRawEntityBase>, pageType: PageType) :
    MarkupTextDataBase(feedId, itemId, block, entityMap, pageType)
