// Stand-in for a PlaceHolderView swipe type (short name k), named only as a binder's type argument.
package b.c.a;

public class k {
}
