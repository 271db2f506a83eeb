/*
 * Builds indented XML text from callback events. onItemUpdated writes a start tag and
 * onItemChanged writes the matching end tag. onItemAdded and onItemRemoved maintain nodeTree,
 * which maps namespace keys to prefixes and holds pending xmlns declarations. Namespace entries
 * must be added before the start tag they belong to, because that tag drains them. tagOpen tracks
 * a start tag whose closing '>' is not yet written, so a childless element can close as " />".
 * depth counts tab indentation, and getXml returns everything written so far.
 */
package com.fenterex;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

public class XmlWriter implements BindEventListener {

    //假如当前是没有闭合标签,则为true
    private boolean tagOpen;

    private final KeyValueStore nodeTree;
    private final StringBuilder buffer = new StringBuilder();
    private int depth = 0;

    @Override
    public void onItemChanged(XmlEndTag xmlEndTag) {

        // Decremented first, so an end tag is indented at the same depth as its start tag.
        depth--;

        // The start tag is still open, so the element had no children: "<a" becomes "<a />".
        if (tagOpen) {
            buffer.append(" />\n");
        } else {
            for (int i = 0; i < depth; i++) {
                buffer.append("\t");
            }
            buffer.append("</");
            if (xmlEndTag.getPrefix() != null) {
                // Falls back to the raw prefix when nodeTree has no mapping for it.
                String value = nodeTree.getValueByKey(xmlEndTag.getPrefix());
                if (value == null) {
                    value = xmlEndTag.getPrefix();
                }
                buffer.append(value).append(":");
            }
            buffer.append(xmlEndTag.getLocalName());
            buffer.append(">\n");
        }
        // Cleared so that the enclosing element's end writes a full end tag.
        tagOpen = false;
    }

    @Override
    public void onItemUpdated(QualifiedName name) {
        // A child is starting, so the parent's still-open start tag must be closed with ">".
        if (tagOpen) {
            buffer.append(">\n");
        }

        for (int i = 0; i < depth; i++) {
            buffer.append("\t");
        }
        // Incremented after the indentation, so children indent one tab deeper than this tag.
        depth++;

        buffer.append('<');
        if (name.getPrefix() != null) {
            String prefix = nodeTree.getValueByKey(name.getPrefix());
            if (prefix != null) {
                buffer.append(prefix).append(":");
            } else {
                buffer.append(name.getPrefix()).append(":");
            }
        }
        buffer.append(name.getLocalName());

        // Declarations added since the previous start tag are written onto this tag as xmlns
        // attributes.
        List<KeyValueStore.Entry> entryList = nodeTree.drainPendingEntries();
        if (!entryList.isEmpty()) {
            for (KeyValueStore.Entry entry : entryList) {
                buffer.append(" xmlns:").append(entry.getKey()).append("=\"").append(entry.getValue()).append("\"");
            }
        }

        // Set before the attributes because they are appended inside the still-open tag.
        tagOpen = true;

        for (XmlAttribute attr : name.getType().getAttributes()) {
            buffer.append(" ");
            // Namespace lookup as for tags; a null or empty result writes the attribute without a
            // prefix.
            String prefix = nodeTree.getValueByKey(attr.getNamespace());
            if (prefix == null) {
                prefix = attr.getNamespace();
            }
            if (prefix != null && !prefix.isEmpty()) {
                buffer.append(prefix).append(':');
            }

            String value = attr.getValue();
            wwwvwvvwwv escaper = wwwvvvvvvw.wvvvwvvwww;
            String string;
            if (value == null) {
                string = null;
            } else {
                try {
                    StringWriter data = new StringWriter(value.length() * 2);
                    int i = 0;

                    // The escaper returns a count of code points. Zero means it handled nothing,
                    // so one code point, possibly a surrogate pair, is copied unchanged. A
                    // positive count n means the next n code points are skipped without being
                    // copied.
                    for (int n = value.length(); i < n; ) {
                        char[] chars;
                        int newIndex = escaper.wvvvwvvwww(value, i, data);
                        if (newIndex == 0) {
                            int cp = Character.codePointAt(value, i);
                            chars = Character.toChars(cp);
                            data.write(chars);
                            i += chars.length;
                        } else {
                            int j = 0;
                            while (j < newIndex) {
                                int k = Character.codePointAt(value, i);
                                i += Character.charCount(k);
                                j++;
                            }
                        }
                    }
                    string = data.toString();
                } catch (IOException e) {
                    throw new RuntimeException(e);  //impossible
                }
            }
            // A null value becomes the text "null" here, because StringBuilder appends null as
            // those four characters.
            buffer.append(attr.getName()).append('=').append('"').append(string).append('"');
        }
    }

    public XmlWriter() {
        // Written at construction, so getXml output always begins with this declaration.
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        nodeTree = new KeyValueStore();
    }

    public String getXml() {
        return buffer.toString();
    }

    @Override
    public void onItemAdded(KeyValue keyValue) {
        nodeTree.addEntry(keyValue);
    }

    @Override
    public void onItemRemoved(XmlRawNode xmlRawNode) {
        nodeTree.removeEntry(xmlRawNode);
    }
}
