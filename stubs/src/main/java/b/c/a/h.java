// Stand-in for a PlaceHolderView swipe type (short name h), named only as a binder's type argument.
package b.c.a;

public class h {
}
