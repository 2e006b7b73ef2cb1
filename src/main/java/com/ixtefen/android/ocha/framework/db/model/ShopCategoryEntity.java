/*
 * Holds one category row with an auto-keyed id, a text label, a second text field and an int
 * sortOrder. It has the same shape as ProductCategoryEntity, but its order field is sortOrder
 * instead of ordering.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ShopCategoryEntity {
    @Id
    private Long id;
    private String text;
    private String textData;
    /**
     * Reads 0 when never set.
     */
    private int sortOrder;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextData() {
        return textData;
    }

    public void setTextData(String textData) {
        this.textData = textData;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
