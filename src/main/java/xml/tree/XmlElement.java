/*
 * Holds one element of an XML tree that is read from and written to XmlPull streams. parse starts
 * with the parser on the element's start tag and collects the namespace declarations and
 * attributes made there. It lets the XmlNode base read the content and leaves the parser past the
 * end tag. write replays the prefixes, start tag, attributes, each child by its code in
 * childTypes, and the end tag. When delegate is set, findChild asks it instead.
 */
package xml.tree;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** An element node in an XML tree */

public class XmlElement extends XmlNode {

    /**
     * When not null, findChild searches this node instead of the element's own children.
     */
    public XmlNode delegate;
    public String name;
    public String namespace;

    /**
     * Each entry is {namespace, name, value}, with "" for no namespace; stays null until parse
     * meets an attribute.
     */
    public Vector<String[]> attributes;
    /**
     * Each entry is {prefix, uri}; stays null until a declaration is found on this tag.
     */
    public Vector<String[]> namespaces;


    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {

        // Declarations with indexes from the parent depth's count up to this depth's count belong
        // to this tag; with counts 2 and 3, only index 2 is new.
        int cnt = parser.getNamespaceCount(parser.getDepth() - 1);

        for (int i = cnt; i < parser.getNamespaceCount(parser.getDepth()); i++) {
            String prefix = parser.getNamespacePrefix(i);
            String uri = parser.getNamespaceUri(i);

            if (namespaces == null) namespaces = new Vector<String[]>();
            namespaces.addElement(new String[]{prefix, uri});

        }
        int i;
        outer:
        for (i = 0; i < parser.getAttributeCount(); i++) {
            String namespace = parser.getAttributeNamespace(i);
            String name = parser.getAttributeName(i);
            String value = parser.getAttributeValue(i);
            if (attributes == null) attributes = new Vector<String[]>();

            // Turning null into "" lets the equality test below match attributes that have no
            // namespace.
            if (namespace == null) namespace = "";

            //replace or remove an existing attribute with the same namespace and name

            for (int j = attributes.size() - 1; j >= 0; j--) {
                String[] attribut = attributes.elementAt(j);
                if (attribut[0].equals(namespace) && attribut[1].equals(name)) {
                    if (value == null) {
                        //a null value removes the attribute
                        attributes.removeElementAt(j);
                    } else {
                        attribut[2] = value;
                    }
                    continue outer;
                }
            }
            attributes.addElement(new String[]{namespace, name, value});
        }
        // Must be read before nextToken leaves the start tag; for <a/> no content is parsed and no
        // child is added.
        boolean degenerated = parser.isEmptyElementTag();
        parser.nextToken();
        if (!degenerated) {
            super.parse(parser);
            // An element written as <a></a> gets an empty ignorable-whitespace child, so write
            // puts content between its start and end tags.
            if (getChildCount() == 0) addChild(XmlPullParser.IGNORABLE_WHITESPACE, "");
        }
        // Throws XmlPullParserException unless the parser is on an END_TAG; the namespace and name
        // are checked only where these fields are not null.
        parser.require(XmlPullParser.END_TAG, namespace, name);
        // Moves past the end tag so the caller resumes at the next sibling token.
        parser.nextToken();
    }

    public void write(XmlSerializer writer) throws IOException {


        if (namespaces != null) {
            for (int i = 0; i < namespaces.size(); i++) {
                String nsp = namespaces.elementAt(i)[0];
                String ns = namespaces.elementAt(i)[1];
                // Prefixes are registered before startTag so the serializer declares them on this
                // element.
                writer.setPrefix(nsp, ns);
            }
        }


        writer.startTag(namespace, name);
        // attributes
        int nAttr = attributes == null ? 0 : attributes.size();
        for (int i = 0; i < nAttr; i++) {

            String nsp = attributes.elementAt(i)[0];
            String name = attributes.elementAt(i)[1];
            String value = attributes.elementAt(i)[2];

            writer.attribute(nsp, name, value);
        }

        //children

        if (children != null) {
            for (int i = 0, size = children.size(); i < size; i++) {
                // childTypes holds the type of child i at position i, so it must stay aligned
                // with children.
                char type = childTypes.charAt(i);
                Object child = this.children.elementAt(i);

                // The type code decides the cast: text-like children are Strings, and START_TAG
                // children are XmlElements written recursively.
                switch (type) {
                    case XmlPullParser.CDSECT:
                        writer.cdsect((String) child);
                        break;
                    case XmlPullParser.TEXT:
                        writer.text((String) child);
                        break;
                    case XmlPullParser.ENTITY_REF:
                        writer.entityRef((String) child);
                        break;
                    case XmlPullParser.IGNORABLE_WHITESPACE:
                        writer.ignorableWhitespace((String) child);
                        break;
                    case XmlPullParser.PROCESSING_INSTRUCTION:
                        writer.processingInstruction((String) child);
                        break;
                    case XmlPullParser.COMMENT:
                        writer.comment((String) child);
                        break;
                    case XmlPullParser.DOCDECL:
                        writer.docdecl((String) child);
                        break;
                    case XmlPullParser.START_TAG:
                        // child element
                        ((XmlElement) child).write(writer);
                        break;
                    default:
                        // Any other code, such as END_TAG, stops writing with a RuntimeException
                        // partway through the output.
                        throw new RuntimeException("Illegal type: " + type);
                }
            }
        }


        writer.endTag(namespace, name);

    }


    /**
     * Lets another node answer child lookups in place of this element; with no delegate, the
     * XmlNode search runs on this element.
     */
    @Override
    public XmlElement findChild(String nsp, String name) {
        if (delegate == null)
            return super.findChild(nsp, name);

        return delegate.findChild(nsp, name);
    }
}
