/*
 * Holds one category row: an auto-keyed id, a text label, a second text field and an int ordering,
 * with plain accessors and no checks.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ProductCategoryEntity {
    @Id
    private Long id;
    private String text;
    private String textData;
    /**
     * Primitive int, so an ordering that was never set reads as 0, and nothing here breaks ties.
     */
    private int ordering;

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

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }
}
