/*
 * Concrete paginated result whose items are a post list.
 */
package com.zenvovio.android.sdk.api.model;

import java.io.Serializable;

public class DVNTPaginatedPostsResultResponse extends DVNTPaginatedResult<DVNTPost.List> implements Serializable {}
