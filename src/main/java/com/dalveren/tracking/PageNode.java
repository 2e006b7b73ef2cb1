package com.dalveren.tracking;

import com.google.gson.i;
import com.google.gson.k;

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
  private k preSource = new k();
  private int contentHash;

  private PageNode()
  {
    // lcId is a random UUID followed by the current time in milliseconds.
    lcId = UUID.randomUUID().toString() + String.valueOf(System.currentTimeMillis());
  }
  
  public PageNode(k jsonObject)
  {
    String uuid = UUID.randomUUID().toString();
    long now = System.currentTimeMillis();
    StringBuilder builder = new StringBuilder();
    builder.append(uuid);
    builder.append(String.valueOf(now));
    lcId = builder.toString();
    i infoElement = jsonObject.b("info");
    k info = infoElement.k();
    // Missing fields keep the default "", which still contributes to the hash.
    if (info.b("page_type") != null)
    {
      pageType = info.b("page_type").b();
    }
    if (info.b("page_section") != null)
    {
      pageSection = info.b("page_section").b();
    }
    if (info.b("target_type") != null)
    {
      targetType = info.b("target_type").b();
    }
    i data = info.b("data");
    if (data != null && data.h())
    {
      k dataObject = data.k();
      // view_common is removed from the event's data and left out of the hash
      dataObject.a("view_common");
      Map<String, i> map = new LinkedHashMap<>();
      for (Map.Entry<String, i> entry : dataObject.n())
      {
        map.put(entry.getKey(), entry.getValue());
      }
      // Without an object-valued "data" field, contentHash stays 0.
      contentHash = map.hashCode();
    }
  }
  
  public final k getPreSource()
  {
    return preSource;
  }
  
  public final void setPreSource(k preSource)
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
  
  public final k toJson()
  {
    k json = new k();
    json.a("lc_id", lcId);
    json.a("page_type", pageType);
    json.a("page_section", pageSection);
    json.a("target_type", targetType);
    return json;
  }
  
  public final String getLcId()
  {
    return lcId;
  }
  
  /**
   * Based on the page type, section, target type and data; lcId is left out, so each new instance
   * of the same page matches an earlier one.
   */
  @Override
  public int hashCode()
  {
    return ((pageType.hashCode() * 31 + pageSection.hashCode()) * 31 + targetType.hashCode()) * 31 + contentHash;
  }
}
