/*
 * An empty event type that carries no data, only its type.
 */
package unnamed;

public class SearchClosedEvent {
}
