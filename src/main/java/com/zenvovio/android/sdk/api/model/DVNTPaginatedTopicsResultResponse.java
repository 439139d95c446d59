/*
 * Concrete paginated result whose items are a topic list.
 */
package com.zenvovio.android.sdk.api.model;

import java.io.Serializable;

public class DVNTPaginatedTopicsResultResponse extends DVNTPaginatedResult<DVNTTopic.List> implements Serializable {

}
