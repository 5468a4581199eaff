/*
 * Hands out increasing long ids from a static counter, the first call returning 1.
 */
package unnamed;

public final class IdGenerator {

    private static long counter;

    static {
        IdGenerator.counter = 0;
    }

    public static long next() {

        ++IdGenerator.counter;
        return IdGenerator.counter;

    }
}
