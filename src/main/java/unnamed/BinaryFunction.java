package unnamed;

/**
 * Similar to a Function but for types which take two arguments.
 * @param <T> the first argument type
 * @param <U> the second argument type
 * @param <R> the result type
 */
public interface BinaryFunction<T,U,R> {
    /**
     * @param t the first arg
     * @param u the second arg
     * @return some result
     */
    R apply(T t, U u);
}
