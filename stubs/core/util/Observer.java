// Stand-in for the outside library's observer marker interface.
package core.util;

public interface Observer {
}
