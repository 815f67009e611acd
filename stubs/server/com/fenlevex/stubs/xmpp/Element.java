// Part of the stand-in XMPP server (see com.fenlevex.stubs.XmppServer): a small XML element tree for stanzas,
// read from a stream with the xpp3 pull parser (namespaces kept as plain xmlns attributes) and written back as sent.
package com.fenlevex.stubs.xmpp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds a stanza as a name, attributes in insertion order, and a mixed list of child elements and
 * text strings. parse works recursively from a pull parser that sits on a start tag and skips
 * events other than tags and text. It throws IOException if the document ends first. toXml writes
 * attributes in single quotes, escapes text, and writes a childless element as a self-closing tag.
 * copy duplicates child elements deeply and shares the strings.
 */
public final class Element {
    public final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final List<Object> children = new ArrayList<>();

    public Element(String name) {
        this.name = name;
    }

    public Element(String name, String xmlns) {
        this(name);
        attr("xmlns", xmlns);
    }

    /** Reads the element whose start tag the parser is on, up to and including its end tag. */
    public static Element parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        Element element = new Element(parser.getName());
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                element.children.add(parse(parser));
            } else if (event == XmlPullParser.TEXT) {
                element.children.add(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                return element;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new IOException("stream ended inside <" + element.name + ">");
            }
        }
    }

    public String attr(String name) {
        return attributes.get(name);
    }

    public Element attr(String name, String value) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
        return this;
    }

    public Element add(Object child) {
        children.add(child);
        return this;
    }

    /** The first child element with this name (and xmlns, when given). */
    public Element child(String name, String xmlns) {
        for (Object o : children) {
            if (o instanceof Element) {
                Element e = (Element) o;
                if ((name == null || e.name.equals(name)) && (xmlns == null || xmlns.equals(e.attr("xmlns")))) {
                    return e;
                }
            }
        }
        return null;
    }

    public List<Element> elements() {
        List<Element> list = new ArrayList<>();
        for (Object o : children) {
            if (o instanceof Element) {
                list.add((Element) o);
            }
        }
        return list;
    }

    public String text() {
        StringBuilder sb = new StringBuilder();
        for (Object o : children) {
            if (o instanceof String) {
                sb.append(o);
            }
        }
        return sb.toString();
    }

    public String childText(String name) {
        Element child = child(name, null);
        return child == null ? null : child.text();
    }

    public Element copy() {
        Element copy = new Element(name);
        copy.attributes.putAll(attributes);
        for (Object o : children) {
            copy.children.add(o instanceof Element ? ((Element) o).copy() : o);
        }
        return copy;
    }

    public String toXml() {
        StringBuilder sb = new StringBuilder();
        write(sb);
        return sb.toString();
    }

    private void write(StringBuilder sb) {
        sb.append('<').append(name);
        for (Map.Entry<String, String> a : attributes.entrySet()) {
            sb.append(' ').append(a.getKey()).append("='").append(escape(a.getValue())).append('\'');
        }
        if (children.isEmpty()) {
            sb.append("/>");
            return;
        }
        sb.append('>');
        for (Object o : children) {
            if (o instanceof Element) {
                ((Element) o).write(sb);
            } else {
                sb.append(escape((String) o));
            }
        }
        sb.append("</").append(name).append('>');
    }

    public static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '\'': sb.append("&apos;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toXml();
    }
}
