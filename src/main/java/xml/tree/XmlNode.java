package xml.tree;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A node of an XML tree that holds child nodes: a document, or the base of an element. */

public class XmlNode {

    /** The children in document order: XmlElement for an element, String for any other type. */
    public Vector<Object> children;
    /** The XmlPullParser event type of child i, as the char at position i. */
    public StringBuilder childTypes;

    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    public void addChild(int type, Object child) {
        if (children == null) {
            children = new Vector<Object>();
            childTypes = new StringBuilder();
        }
        children.addElement(child);
        childTypes.append((char) type);
    }

    /**
     * The first child element with this name, in this namespace (any namespace when nsp is null),
     * or null when there is none.
     */
    public XmlElement findChild(String nsp, String name) {
        for (int i = 0; i < getChildCount(); i++) {
            if (childTypes.charAt(i) != XmlPullParser.START_TAG) continue;
            XmlElement element = (XmlElement) children.elementAt(i);
            if ((nsp == null || nsp.equals(element.namespace)) && name.equals(element.name)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Reads child nodes from the parser's current token up to the end tag of the enclosing element
     * (or the end of the document), and leaves the parser on that token.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (true) {
            int type = parser.getEventType();
            if (type == XmlPullParser.END_TAG || type == XmlPullParser.END_DOCUMENT) {
                return;
            }
            if (type == XmlPullParser.START_TAG) {
                XmlElement child = new XmlElement();
                child.namespace = parser.getNamespace();
                child.name = parser.getName();
                addChild(type, child);
                child.parse(parser);
            } else {
                if (type != XmlPullParser.START_DOCUMENT) {
                    addChild(type, type == XmlPullParser.ENTITY_REF ? parser.getName() : parser.getText());
                }
                parser.nextToken();
            }
        }
    }
}
