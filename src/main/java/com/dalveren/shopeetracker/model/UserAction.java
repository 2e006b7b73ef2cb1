package com.dalveren.shopeetracker.model;

/**
 * A recorded user action: an id, a type (2 v3, 3 performance, 4 data point, 5 APMS) and its JSON
 * data.
 */
public class UserAction {
    private final long id;
    private final int type;
    /**
     * This is the only mutable field; setAction replaces it.
     */
    private String actionData;

    /**
     * Protected so subclasses fix the type; other code uses from().
     */
    protected UserAction(long id, int type, String actionData) {
        this.id = id;
        this.type = type;
        this.actionData = actionData;
    }

    public static UserAction from(long id, int type, String actionData) {
        return new UserAction(id, type, actionData);
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getActionData() {
        return actionData;
    }

    /**
     * Replaces the JSON data; id and type stay as created.
     */
    public void setAction(String actionData) {
        this.actionData = actionData;
    }
}
