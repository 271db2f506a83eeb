/*
 * Joins the elements of an ArrayList into one string separated by "|", writing nothing for null
 * elements, so [a, null, b] becomes "a||b" and an empty list gives "".
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.Iterator;

// ==================== 列表元素转字符串并用管道符连接 ====================

public final class PipeJoiner {
    public static String join(ArrayList data) {
        Iterator iterator = data.iterator();
        if (iterator == null) {
            return null;
        } else if (!iterator.hasNext()) {
            return "";
        } else {
            Object firstItem = iterator.next();
            // With exactly one element the result is null when that element is null, unlike longer
            // lists, where a null leaves an empty slot: [null] gives null but [null, x] gives
            // "|x".
            if (!iterator.hasNext()) {
                return firstItem == null ? null : firstItem.toString();
            } else {
                StringBuilder builder = new StringBuilder(256);
                if (firstItem != null) {
                    builder.append(firstItem);
                }

                while (iterator.hasNext()) {
                    builder.append("|");
                    Object nextItem = iterator.next();
                    if (nextItem != null) {
                        builder.append(nextItem);
                    }
                }

                return builder.toString();
            }
        }
    }
}
