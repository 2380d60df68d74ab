// Stand-in for a PlaceHolderView swipe type (short name f), named only as a binder's type argument.
package b.c.a;

public class f {
}
