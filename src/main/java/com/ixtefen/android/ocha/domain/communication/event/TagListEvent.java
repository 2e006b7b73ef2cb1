/*
 * Keeps its strings in the tags field; the constructor leaves the inherited data null.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import java.util.List;

public class TagListEvent extends BaseEvent<List<String>> {
  public List<String> tags;

  public TagListEvent(List<String> tags) {
    this.tags = tags;
  }
}
