package p1;

/** The key of an element. */
public interface g_2 {
}
