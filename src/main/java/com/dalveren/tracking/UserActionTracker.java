/*
 * Rewrites each tracked user action's JSON with navigation fields and stores it back with
 * setAction, keeping a static stack of viewed pages to derive them. v_id is a new id for the
 * event, lv_id the id of the page it is linked to, pre_s the source a page was reached from, and
 * is_back whether the page was revisited. A view either unwinds the stack to a page with an equal
 * hash or pushes a new one. A click is stamped against the current page and kept as the source for
 * the next pushed page, while other actions are only stamped. All state is static, reached through
 * INSTANCE and reset by clear.
 */
package com.dalveren.tracking;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.shopeetracker.model.UserActionV3;
import com.dalveren.shopeetracker.utils.GsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class UserActionTracker {
    static final KProperty[] delegatedProperties = {
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserActionTracker.class), "firstPreSource", "getFirstPreSource()Lcom/google/gson/JsonObject;"))};
    /**
     * Node of the last click, taken as source by the next view that pushes a page and reset after
     * every view.
     */
    private static PageNode lastPage;
    private static final kotlin.Lazy rootJson;
    public static final UserActionTracker INSTANCE = new UserActionTracker();
    /**
     * Entries above stackTop can remain after a back navigation; later pushes overwrite them, and
     * they are not indexed in pageIndexByHash.
     */
    private static final List<PageNode> pageStack = (List) new ArrayList();
    /**
     * Maps a page hash to its stack index, for pages at or below stackTop; stackTop is -1 when the
     * stack is empty.
     */
    private static final Map<Integer, Integer> pageIndexByHash = (Map) new LinkedHashMap();
    private static int stackTop = -1;

    private UserActionTracker() {}

    public final void track(UserActionV3 userAction) {
        // The action data must parse to an object whose info object holds a string operation;
        // anything other than view or click goes to trackOther.
        JsonObject jsonObject = GsonUtils.fromString(userAction.getActionData());
        if (isViewOperation(jsonObject)) {
            trackView(userAction, jsonObject);
        } else if (isClickOperation(jsonObject)) {
            trackClick(userAction, jsonObject);
        } else {
            trackOther(userAction, jsonObject);
        }
    }

    private final void trackView(UserActionV3 userAction, JsonObject jsonObject) {
        String parentViewId;
        PageNode page = new PageNode(jsonObject);
        int key = page.hashCode();
        if (stackTop >= pageStack.size()) {
            clear();
        }
        // A hash already on the stack means a return to that page. Otherwise a new page is pushed,
        // after the stack is cleared once it holds 250 entries.
        if (pageIndexByHash.containsKey(Integer.valueOf(key))) {
            backToPage(page);
        } else {
            if (pageStack.size() >= 250) {
                clear();
            }
            pushPage(page);
        }
        // lv_id is the page just below the current one, or PATH_ROOT_FIRST for the bottom page;
        // for example, after pushing A then B, B's event gets A's lc_id.
        if (stackTop != 0) {
            parentViewId = pageStack.get(stackTop - 1).getLcId();
        } else {
            parentViewId = "PATH_ROOT_FIRST";
        }
        jsonObject.addProperty("lv_id", parentViewId);
        JsonElement preSource = page.getPreSource();
        jsonObject.add("pre_s", preSource);
        jsonObject.addProperty("v_id", page.getLcId());
        Boolean isBack = Boolean.valueOf(page.isBack());
        jsonObject.addProperty("is_back", isBack);
        userAction.setAction(GsonUtils.fromEvent(jsonObject));
        lastPage = (PageNode) null;
    }

    private final void trackClick(UserActionV3 userAction, JsonObject jsonObject) {
        PageNode node = new PageNode(jsonObject);
        fillActionFields(userAction, node, jsonObject);
        lastPage = node;
    }

    private final void trackOther(UserActionV3 userAction, JsonObject jsonObject) {
        fillActionFields(userAction, new PageNode(jsonObject), jsonObject);
    }

    /**
     * Unlike a view, these events are stamped against the current top page itself. lv_id, pre_s
     * and is_back come from that page, or from the root source when the stack is empty, and the
     * stack is left unchanged.
     */
    private final void fillActionFields(UserActionV3 userAction, PageNode node, JsonObject jsonObject) {
        JsonElement preSource;
        String lcId;
        Boolean isBack;
        if (stackTop != -1) {
            lcId = pageStack.get(stackTop).getLcId();
            preSource = pageStack.get(stackTop).getPreSource();
            isBack = Boolean.valueOf(pageStack.get(stackTop).isBack());
        } else {
            preSource = getRootJson();
            isBack = Boolean.valueOf(false);
            lcId = "PATH_ROOT_FIRST";
        }
        jsonObject.addProperty("is_back", isBack);
        jsonObject.addProperty("lv_id", lcId);
        jsonObject.add("pre_s", preSource);
        jsonObject.addProperty("v_id", node.getLcId());
        userAction.setAction(GsonUtils.fromEvent(jsonObject));
    }

    private final boolean isViewOperation(JsonObject jsonObject) {
        JsonElement info = jsonObject.get("info");
        JsonElement operation = info.getAsJsonObject().get("operation");
        return Intrinsics.areEqual((Object) operation.getAsString(), (Object) "view");
    }

    private final boolean isClickOperation(JsonObject jsonObject) {
        JsonElement info = jsonObject.get("info");
        JsonElement operation = info.getAsJsonObject().get("operation");
        return Intrinsics.areEqual((Object) operation.getAsString(), (Object) "click");
    }

    private final void pushPage(PageNode page) {
        int pageIndex = page.hashCode();
        // Source choice: the root object for a first page with no prior click, the clicked node's
        // JSON after a click, and an empty object for any other push.
        JsonObject jsonObject = getRootJson();
        // a page opened after a click takes the clicked element as its source
        if (lastPage != null) {
            PageNode pageNode = lastPage;
            jsonObject = pageNode.toJson();
        } else if (stackTop != -1) {
            jsonObject = new JsonObject();
        }
        page.setPreSource(jsonObject);
        page.setBack(false);
        // When the list has no slot above stackTop, a new entry is appended; otherwise the stale
        // entry left by an earlier back navigation is overwritten.
        if (stackTop >= pageStack.size() - 1) {
            pageStack.add(page);
        } else {
            pageStack.set(stackTop + 1, page);
        }
        stackTop++;
        pageIndexByHash.put(Integer.valueOf(pageIndex), Integer.valueOf(stackTop));
    }

    private final void backToPage(PageNode page) {
        // Example: with stack A, B, C and top 2, a view matching A at index 0 removes the hashes
        // of C, B and A and sets top to 0. It stores the new A node there with A's old source and
        // is_back true, while B and C stay in the list until overwritten.
        int pageIndex = page.hashCode();
        Integer index = (Integer) pageIndexByHash.get(Integer.valueOf(pageIndex));
        if (index != null) {
            int newTopPageIndex = index.intValue();
            if (stackTop >= pageStack.size() || newTopPageIndex < 0) {
                clear();
                return;
            }
            // forget every page from the top down to and including the revisited one
            if (stackTop >= newTopPageIndex) {
                int i = stackTop;
                while (true) {
                    pageIndexByHash.remove(Integer.valueOf(pageStack.get(i).hashCode()));
                    if (i == newTopPageIndex) {
                        break;
                    }
                    i--;
                }
            }
            page.setPreSource(((PageNode) pageStack.get(newTopPageIndex)).getPreSource());
            page.setBack(true);
            stackTop = newTopPageIndex;
            pageStack.set(stackTop, page);
            pageIndexByHash.put(Integer.valueOf(pageIndex), Integer.valueOf(stackTop));
        }
    }

    /**
     * Resets the stack, the hash index and the pending click; the lazily built root object is
     * kept.
     */
    public final void clear() {
        pageIndexByHash.clear();
        pageStack.clear();
        lastPage = (PageNode) null;
        stackTop = -1;
    }

    /**
     * Returns the same root object on every call, built once by RootJsonProvider on first use.
     */
    private final JsonObject getRootJson() {
        kotlin.Lazy lazyRootJson = rootJson;
        KProperty property = delegatedProperties[0];
        return (JsonObject) lazyRootJson.getValue();
    }

    static {
        kotlin.Lazy lazyRootJson = LazyKt.lazy((Function0) RootJsonProvider.INSTANCE);
        rootJson = lazyRootJson;
    }
}
