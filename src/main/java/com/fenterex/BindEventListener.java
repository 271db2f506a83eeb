/*
 * Callback contract receiving notifications when items are added, removed, updated or changed.
 */
package com.fenterex;

public interface BindEventListener {

    void onItemAdded(KeyValue item);

    void onItemRemoved(XmlRawNode item);

    void onItemUpdated(QualifiedName oldItem);

    void onItemChanged(XmlEndTag item);
}
