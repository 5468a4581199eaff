package unnamed;

/**
 * Raw-typed Provider2, so get returns Object to callers of this type.
 */
public interface Provider extends Provider2 {
}
