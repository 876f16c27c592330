/*
 * Declares objects exposing a target through getTarget, plus an empty nested marker interface.
 */
package target;

public interface Targetable {

    public interface Marker2 { }

    Object getTarget();
}
