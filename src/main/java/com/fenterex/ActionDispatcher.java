package com.fenterex;

import android.content.Context;
import android.util.SparseArray;

import com.fenterex.lib.views.weidgets.WebViewDialog;

import java.util.EnumMap;

/**
 * The web pages that the server asks the SDK to show, kept by the kind of action that shows them.
 */
public final class ActionDispatcher {
    public enum Action {
    }

    public enum ActionType {
        ICON
    }

    public static final class Holder {
        public ActionType target = ActionType.ICON;
    }

    public static final Holder holder = new Holder();
    private static final ActionDispatcher instance = new ActionDispatcher();
    private final EnumMap<ActionType, SparseArray<WebViewDialog>> icons = new EnumMap<>(ActionType.class);

    public static ActionDispatcher getInstance() {
        return instance;
    }

    public SparseArray<WebViewDialog> getIcons(ActionType type) {
        return icons.get(type);
    }

    public WebViewDialog createIcon(Context context, ActionType type, int index, String url) {
        SparseArray<WebViewDialog> array = icons.get(type);
        if (array == null) {
            icons.put(type, array = new SparseArray<>());
        }
        WebViewDialog icon = new WebViewDialog(context);
        icon.setUrl(url);
        array.put(index, icon);
        return icon;
    }

    public void dispatch(Context context, Action action, int index, String url) {
        createIcon(context, holder.target, index, url).show();
    }

    public void clear() {
        for (SparseArray<WebViewDialog> array : icons.values()) {
            for (int i = 0; i < array.size(); i++) {
                array.valueAt(i).release();
            }
        }
        icons.clear();
    }
}
