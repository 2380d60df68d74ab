// Stand-in for PlaceHolderView's swipe direction (short name g).
package b.c.a;

public enum g {
    LEFT, RIGHT, TOP, BOTTOM
}
