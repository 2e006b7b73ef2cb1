/*
 * Describes one page or element seen in a tracking event. It holds a fresh lc_id (a random UUID
 * followed by the current time in milliseconds), the page type, section and target type from the
 * event's info object, and a hash of info.data. Equal hashes mark two events as the same page for
 * the tracker; the node also carries the source it was reached from and whether it was revisited.
 */
package com.dalveren.tracking;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class PageNode
{
  private boolean back;
  private String pageSection = "";
  private String targetType = "";
  private String lcId;
  private String pageType = "";
  private JsonObject preSource = new JsonObject();
  private int contentHash;

  private PageNode()
  {
    lcId = UUID.randomUUID().toString() + String.valueOf(System.currentTimeMillis());
  }
  
  /**
   * Expects an info object on the event. String fields that are absent stay empty, and contentHash
   * stays 0 when info.data is missing or not an object; the passed event is changed in place.
   */
  public PageNode(JsonObject jsonObject)
  {
    String uuid = UUID.randomUUID().toString();
    long now = System.currentTimeMillis();
    StringBuilder builder = new StringBuilder();
    builder.append(uuid);
    builder.append(String.valueOf(now));
    lcId = builder.toString();
    JsonElement infoElement = jsonObject.get("info");
    JsonObject info = infoElement.getAsJsonObject();
    if (info.get("page_type") != null)
    {
      pageType = info.get("page_type").getAsString();
    }
    if (info.get("page_section") != null)
    {
      pageSection = info.get("page_section").getAsString();
    }
    if (info.get("target_type") != null)
    {
      targetType = info.get("target_type").getAsString();
    }
    JsonElement data = info.get("data");
    if (data != null && data.isJsonObject())
    {
      JsonObject dataObject = data.getAsJsonObject();
      // view_common is removed from the event's data and left out of the hash
      dataObject.remove("view_common");
      Map<String, JsonElement> map = new LinkedHashMap<>();
      for (Map.Entry<String, JsonElement> entry : dataObject.entrySet())
      {
        map.put(entry.getKey(), entry.getValue());
      }
      // Map hashCode sums the entry hashes, so the key order inside data does not change
      // contentHash.
      contentHash = map.hashCode();
    }
  }
  
  public final JsonObject getPreSource()
  {
    return preSource;
  }
  
  public final void setPreSource(JsonObject preSource)
  {
    this.preSource = preSource;
  }
  
  public final void setBack(boolean back)
  {
    this.back = back;
  }
  
  public final boolean isBack()
  {
    return back;
  }
  
  /**
   * Only id, type, section and target type go out; the tracker uses this as the source of a page
   * opened after a click.
   */
  public final JsonObject toJson()
  {
    JsonObject json = new JsonObject();
    json.addProperty("lc_id", lcId);
    json.addProperty("page_type", pageType);
    json.addProperty("page_section", pageSection);
    json.addProperty("target_type", targetType);
    return json;
  }
  
  public final String getLcId()
  {
    return lcId;
  }
  
  @Override
  public int hashCode()
  {
    // Two events with the same three strings and the same data apart from view_common get equal
    // hashes, whatever their lc_id.
    return ((pageType.hashCode() * 31 + pageSection.hashCode()) * 31 + targetType.hashCode()) * 31 + contentHash;
  }
}
