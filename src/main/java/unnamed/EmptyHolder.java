package unnamed;

// EmptyHolder
public final class EmptyHolder { }
