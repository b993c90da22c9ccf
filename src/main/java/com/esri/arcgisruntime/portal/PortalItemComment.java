package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.internal.support.RequestHelper;

import java.util.Calendar;

/**
 * Represents a comment made about a {@link PortalItem} in the {@link Portal}.
 */
public final class PortalItemComment {

  /**
   * The MIN_VALUE sentinel stays in place when the JSON has no created field, and it is passed to
   * toCalendar unchanged.
   */
  private long mCreated = Long.MIN_VALUE;
  private String mId;
  private String mComment;
  private String mOwner;

  /**
   * The private constructor leaves Gson-style parsing as the only way to build a comment.
   */
  private PortalItemComment() {
  }

  /**
   * Gets the comment that was made about the item.
   *
   * @return the comment
   */
  public String getComment() {
    return mComment;
  }

  /**
   * Gets the date and time the comment was added.
   *
   * @return the date and time the comment was added
   */
  public Calendar getCreated() {
    return RequestHelper.toCalendar(mCreated);
  }

  /**
   * Gets the unique id for this comment.
   *
   * @return the unique id
   */
  public String getCommentId() {
    return mId;
  }

  /**
   * Gets the username of the owner of the comment.
   *
   * @return the owner username
   */
  public String getOwner() {
    return mOwner;
  }
}
