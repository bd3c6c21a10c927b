package unnamed;

/** Two values side by side; MapBuilder turns pairs into map entries. */
public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
