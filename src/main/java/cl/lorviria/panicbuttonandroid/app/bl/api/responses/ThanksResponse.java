/*
 * Answers count, lookup and membership questions about the likes list read from a thanks response,
 * treating a null list as empty in every query.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import cl.lorviria.panicbuttonandroid.app.models.Like;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ThanksResponse extends DefaultResponse {
  @Expose private List<Like> likes;

  public int getLikeCount() {
    if (likes != null) {
      return likes.size();
    }
    return 0;
  }

  /**
   * Scans in list order and returns the id of the first like whose user id matches, or -1 when
   * nothing matches or the list is null.
   */
  public int getLikeId(int userId) {
    if (likes != null) {
      for (Like like : likes) {
        if (like.getUserId() == userId) {
          return like.getId();
        }
      }
    }
    return -1;
  }

  /**
   * Runs the same scan as getLikeId but only reports whether a match exists.
   */
  public boolean hasThanked(int userId) {
    if (likes != null) {
      for (Like like : likes) {
        if (like.getUserId() == userId) {
          return true;
        }
      }
    }
    return false;
  }

  public void setLikesForTesting(List<Like> likes) {
    this.likes = likes;
  }
}
